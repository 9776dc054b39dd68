/*
 * Shows a photographed receipt, runs on-device text recognition on it and walks the user through a
 * list of field names, one value per step. onCreate loads and rotates the image, then schedules
 * scan, which upscales the bitmap, detects text off the main thread and swaps in a drawable that
 * highlights each detected component. Tapping a highlighted component copies its text into the
 * value box, and Next stores that value under the current field. The wizard indicator's current
 * index is the cursor shared by the buttons and setCurrentField. After the last field, the file
 * name and the filled map are returned as the result.
 */
package com.veldevan.aftermarket.app.fuel

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.media.ExifInterface
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.Surface
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.github.chrisbanes.photoview.PhotoView
import com.google.android.gms.vision.Frame
import com.google.android.gms.vision.text.TextBlock
import com.google.android.gms.vision.text.TextRecognizer
import com.veldevan.aftermarket.R
import com.veldevan.aftermarket.app.CustomTransitionActionBarActivity
import com.veldevan.aftermarket.app.view.WizardStepIndicator
import com.veldevan.aftermarket.utils.PrefUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class ScannedReceiptActivity : CustomTransitionActionBarActivity() {
    private val TAG = ScannedReceiptActivity::class.simpleName

    companion object {
        const val DLG_TIP         = "DLG_TIP"
        const val KEY_FILE_NAME   = "KEY_FILE_NAME"
        const val KEY_FIELDS      = "KEY_FIELDS"
    }

    /**
     * Insertion order matters: elementAt(index) must map each wizard step to the same field name
     * every time. Values start empty.
     */
    private val fields: MutableMap<String, String> = LinkedHashMap()
    /**
     * Stays empty until scan finishes, so drawing and tap handling do nothing before then.
     */
    private var texts = SparseArray<TextBlock>()
    private var bitmap: Bitmap? = null
    private var scanJob: Job? = null

    override fun onDestroy() {
        scanJob?.cancel()
        super.onDestroy()
    }

    /**
     * textPositionFactor is the upscale factor scan used, so box coordinates are in upscaled
     * pixels.
     */
    private class OCRBitmapDrawable(res: Resources, bitmap: Bitmap, var texts: SparseArray<TextBlock>, var textPositionFactor: Float) : BitmapDrawable(res, bitmap) {

        override fun draw(canvas: Canvas) {
            super.draw(canvas)
            if (texts.size() > 0) {
                val paint = Paint().apply {
                    color = Color.argb(80, 0, 255, 0)
                }
                for (i in 0 until texts.size()) {
                    val item = texts.valueAt(i)
                    for (component in item.components) {
                        val box = component.boundingBox
                        // Boxes were detected on the upscaled bitmap, so scale them back down
                        val rect = Rect()
                        // For example, with factor 3 a box top of 300 is drawn at 100 on the
                        // displayed bitmap.
                        rect.top = (box.top / textPositionFactor).toInt()
                        rect.bottom = (box.bottom / textPositionFactor).toInt()
                        rect.left = (box.left / textPositionFactor).toInt()
                        rect.right = (box.right / textPositionFactor).toInt()

                        canvas.drawRect(rect, paint)
                    }
                }
            }
        }
    }

    class TipDialog: DialogFragment() {
        companion object {
            private val KEY_FIELD_NAME = "KEY_FIELD_NAME"
            fun newInstance(msg: String): TipDialog {
                return TipDialog().apply {
                    val args = Bundle().apply {
                        putString(KEY_FIELD_NAME, msg)
                    }
                    arguments = args
                }
            }
        }

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

            val args = arguments
            val builder: AlertDialog.Builder = AlertDialog.Builder(activity)
            val inflater = LayoutInflater.from(context)
            val view = inflater.inflate(R.layout.dialog_ocr_tip, null)
            view.findViewById<TextView>(R.id.tv_msg).text = Html.fromHtml(getString(R.string.scan_receipt_dlg_tip_msg, args?.getString(KEY_FIELD_NAME)))
            view.findViewById<TextView>(R.id.tv_got_it).setOnClickListener {
                dismiss()
            }

            builder.setView(view)

            val dialog = builder.create()
            dialog.window?.setBackgroundDrawableResource(R.drawable.dialog_ocr_tip_bg)
            dialog.window?.setDimAmount(0f)
            return dialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Duplicate names collapse into one key, so there can be fewer steps than array entries.
        // At least one name is needed, because setCurrentField(0) reads the first key.
        val fieldsArray = intent.getSerializableExtra(KEY_FIELDS) as Array<String>
        for (field in fieldsArray) {
            fields.put(field, "")
        }

        setContentView(R.layout.activity_scanned_receipt)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        findViewById<WizardStepIndicator>(R.id.indicator).setCount(fields.size)

        val fileName = intent.getStringExtra(KEY_FILE_NAME)
        val ei = ExifInterface(getFileStreamPath(fileName).path)
        val bitmap = BitmapFactory.decodeFile(
            getFileStreamPath(fileName).path
        )
        this.bitmap = rotate(bitmap, ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL))
        findViewById<PhotoView>(R.id.iv_photo).visibility = View.VISIBLE
        findViewById<PhotoView>(R.id.iv_photo).setImageBitmap(this.bitmap)

        // Recognition starts 500 ms later and reads the rotated bitmap stored just above.
        Handler().postDelayed(
            {
                scan(this.bitmap!!)
            },
            500
        )

        findViewById<PhotoView>(R.id.iv_photo).setOnPhotoTapListener { view, x, y ->
            if (texts.size() > 0) {
                for (i in 0 until texts.size()) {
                    val item = texts.valueAt(i)
                    for (component in item.components) {
                        val rect = component.boundingBox
                        // The cast only holds once scan has installed OCRBitmapDrawable, which is
                        // also when texts becomes non-empty.
                        val factor = (view.drawable as OCRBitmapDrawable).textPositionFactor

                        // x and y are fractions of the displayed image, so they are scaled to
                        // bitmap pixels and then to upscaled pixels. For example, width 800, x 0.5
                        // and factor 3 give 1200. Every matching component overwrites the box, so
                        // the last match wins.
                        if (rect.contains((this.bitmap!!.width * x * factor).toInt(), (this.bitmap!!.height * y * factor).toInt())) {
                            // Multi-line text becomes a single line for the one-line value field.
                            findViewById<EditText>(R.id.etext_value).setText(component.value.replace("\n", " ").replace("\r", " "))
                        }
                    }
                }
            }
        }

        findViewById<Button>(R.id.btn_back).setOnClickListener {
            val index = findViewById<WizardStepIndicator>(R.id.indicator).current
            if (index > 0) {
                setCurrentField(index - 1)
            }
        }

        findViewById<Button>(R.id.btn_next).setOnClickListener {
            val index = findViewById<WizardStepIndicator>(R.id.indicator).current
            val key = fields.keys.elementAt(index)
            // The typed value is saved only here, before moving on or finishing.
            fields[key] = findViewById<EditText>(R.id.etext_value).text.toString()

            if (index < fields.size - 1) {
                setCurrentField(index + 1)
            } else {
                val data = Intent()
                data.putExtra(KEY_FILE_NAME, fileName)
                // The cast succeeds because LinkedHashMap extends HashMap, which makes the map
                // serializable for the result intent.
                data.putExtra(KEY_FIELDS, fields as HashMap<String, String>)
                setResult(Activity.RESULT_OK, data)
                finish()
            }
        }

        setCurrentField(0)
    }

    override fun onBackPressed() {
        closeActivityWithAnimation()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                closeActivityWithAnimation()
                true
            }
            else -> false
        }
    }

    /**
     * Combines the Exif rotation with the current display rotation. For example, Exif ROTATE_90 on
     * a ROTATION_0 display rotates by 90 degrees, and the same image on a ROTATION_90 display is
     * not rotated. Exif values other than the four listed, such as flips, count as 0 degrees.
     */
    fun rotate(bitmap: Bitmap, orientation: Int): Bitmap {
        val width = bitmap.width
        val height = bitmap.height

        val rotation = windowManager.defaultDisplay.rotation
        var rotationDegrees = 0
        when(rotation) {
            Surface.ROTATION_0 -> rotationDegrees = 0
            Surface.ROTATION_90 -> rotationDegrees = 90
            Surface.ROTATION_180 -> rotationDegrees = 180
            Surface.ROTATION_270 -> rotationDegrees = 270
        }

        var imageOrientationDegrees = 0
        when(orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> imageOrientationDegrees = 90
            ExifInterface.ORIENTATION_ROTATE_180 -> imageOrientationDegrees = 180
            ExifInterface.ORIENTATION_ROTATE_270 -> imageOrientationDegrees = 270
            ExifInterface.ORIENTATION_NORMAL -> imageOrientationDegrees = 0
        }

        val matrix = Matrix()
        matrix.setRotate((imageOrientationDegrees - rotationDegrees).toFloat())

        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true)
    }

    private fun scan(bitmap: Bitmap) {
        // Smaller images are upscaled before text recognition
        val factor: Int
        val size = bitmap.width * bitmap.height
        // The ranges share their end points, and when picks the first matching branch, so exactly
        // 512*512 pixels gives 5. For example, an 800x600 image has 480000 pixels, which falls in
        // the second range and gives 3. Images above 2048*2048 are not scaled.
        factor = when(size) {
            in 0..(512 * 512) -> 5
            in (512 * 512)..(1024 * 1024) -> 3
            in (1024 * 1024)..(2048 * 2048) -> 2
            else -> 1
        }

        findViewById<RelativeLayout>(R.id.layout_progress).visibility = View.VISIBLE

        // The spinner is hidden again only when this coroutine reaches the end of recognition.
        scanJob = GlobalScope.launch (Dispatchers.Main) {
            val textRecognizer = TextRecognizer.Builder(this@ScannedReceiptActivity).build()

            // With no dispatcher given, GlobalScope.async runs on Dispatchers.Default, so scaling
            // and detection stay off the main thread. The recognizer is released right after its
            // single detect call.
            val def = GlobalScope.async {
                val frame = Frame.Builder().setBitmap(Bitmap.createScaledBitmap(bitmap, bitmap.width * factor, bitmap.height * factor, false)).build()
                textRecognizer.detect(frame).also { textRecognizer.release() }
            }

            // await suspends on the main thread until detection finishes, so texts and the views
            // below are only touched from the main thread.
            texts = def.await()

            findViewById<RelativeLayout>(R.id.layout_progress).visibility = View.GONE
            if (texts != null) {
                findViewById<PhotoView>(R.id.iv_photo).setImageDrawable(
                    OCRBitmapDrawable(
                        resources,
                        bitmap,
                        texts,
                        factor.toFloat()
                    )
                )
            }

            // The tip is shown once, naming the first field. It is skipped after state has been
            // saved, because showing a fragment at that point would fail.
            if (PrefUtil.showReceiptOcrTip && !supportFragmentManager.isStateSaved) {
                TipDialog.newInstance(fields.keys.first())
                    .show(
                        supportFragmentManager,
                        DLG_TIP
                    )
                // Clearing the flag keeps the tip from appearing on later scans.
                PrefUtil.showReceiptOcrTip = false
            }
        }
    }

    /**
     * Fills the label and the value box from the map, hides Back on the first step and shows
     * Finish on the last. It then moves the indicator, which the button handlers read as the
     * current index.
     */
    private fun setCurrentField(index: Int) {
        val key = fields.keys.elementAt(index)
        findViewById<TextView>(R.id.tv_name).text = key
        findViewById<EditText>(R.id.etext_value).setText(fields[key])
        findViewById<Button>(R.id.btn_back).visibility = if (index == 0) View.INVISIBLE else View.VISIBLE

        if (index == fields.size - 1) {
            findViewById<Button>(R.id.btn_next).setText(R.string.scan_receipt_btn_finish)
        } else {
            findViewById<Button>(R.id.btn_next).setText(R.string.scan_receipt_btn_next)
        }
        findViewById<WizardStepIndicator>(R.id.indicator).setCurrent(index)
    }
}
