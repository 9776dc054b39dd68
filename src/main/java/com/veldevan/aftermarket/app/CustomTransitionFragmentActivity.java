package com.veldevan.aftermarket.app;

/**
 * Base of the screens shown before sign-in (LoginActivity, DemoActivity): the same slide
 * transitions (startActivityWithAnimation, closeActivityWithAnimation) as the signed-in screens.
 */
public abstract class CustomTransitionFragmentActivity extends CustomTransitionActionBarActivity {
}
