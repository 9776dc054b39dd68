/*
 * Login screen that keeps LoginActivity's behaviour but supplies its own layout.
 */
package com.veldevan.aftermarket.app.sura;

import com.veldevan.aftermarket.R;
import com.veldevan.aftermarket.app.LoginActivity;

public class SuraLoginActivity extends LoginActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sura_login;
    }
}
