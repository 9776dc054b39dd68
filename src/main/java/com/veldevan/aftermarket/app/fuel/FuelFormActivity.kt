package com.veldevan.aftermarket.app.fuel

import android.view.Menu
import android.view.MenuItem
import com.veldevan.aftermarket.R
import com.veldevan.aftermarket.app.CustomTransitionActionBarActivity

/** A fuel log form: up closes it, the save button of its action bar saves it. */
abstract class FuelFormActivity : CustomTransitionActionBarActivity() {
    protected abstract fun save()

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_save_button, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            closeActivityWithAnimation()
            true
        }
        R.id.action_save -> {
            save()
            true
        }
        else -> false
    }
}
