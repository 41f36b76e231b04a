package kotlinx.android.synthetic.main.activity_upc

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import com.yolanda.kitchen.R
import com.yolanda.kitchen.widget.zxing.QRCodeView

/**
 * The views of activity_upc by id, as the Kotlin Android Extensions plugin gave them to UPCActivity.
 */
val Activity.et_barcode: EditText get() = findViewById(R.id.et_barcode)
val Activity.btn_search_barcode: Button get() = findViewById(R.id.btn_search_barcode)
val Activity.rl_vague_tier: RelativeLayout get() = findViewById(R.id.rl_vague_tier)
/**
 * Works only once activity_upc is the content view; a missing id throws.
 */
val Activity.zx_view: QRCodeView get() = findViewById(R.id.zx_view)
