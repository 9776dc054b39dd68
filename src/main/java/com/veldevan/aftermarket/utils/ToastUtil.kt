/*
 * Shows a string-resource toast, passing the Toast length constants straight through and turning
 * any other non-negative duration into repeated one-second re-shows of one short toast; negative
 * durations show nothing.
 */
package com.veldevan.aftermarket.utils

import android.content.Context
import android.os.Handler
import android.widget.Toast

object ToastUtil {
    fun show(context: Context, resId: Int, duration: Int) {
        if (duration < 0) return

        when (duration) {
            Toast.LENGTH_SHORT, Toast.LENGTH_LONG -> {
                Toast.makeText(context, resId, duration).show()
            }
            else -> {
                // Longer durations re-show a short toast once per second
                val toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT)
                val handler = Handler()
                // The range is inclusive, so it posts duration + 1 shows; for example, duration 3
                // shows at 0, 1, 2 and 3 seconds.
                for (i in 0..duration) {
                    handler.postDelayed({
                        toast.show()
                    }, 1000L * i)
                }
            }
        }
    }
}
