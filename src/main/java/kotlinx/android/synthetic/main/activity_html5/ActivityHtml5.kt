package kotlinx.android.synthetic.main.activity_html5

import android.app.Activity
import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar
import com.airbnb.lottie.LottieAnimationView
import com.yolanda.kitchen.R

/**
 * The views of activity_html5 by id, as the Kotlin Android Extensions plugin gave them to Html5Activity.
 */
val Activity.webViewRl: WebView get() = findViewById(R.id.webViewRl)
/**
 * Each read is a new findViewById call; a view missing from the content view throws instead of
 * giving null.
 */
val Activity.webView_container_Rly: View get() = findViewById(R.id.webView_container_Rly)
val Activity.lottie: LottieAnimationView get() = findViewById(R.id.lottie)
val Activity.h5_error_root_Lly: View get() = findViewById(R.id.h5_error_root_Lly)
val Activity.progressView_Pb: ProgressBar get() = findViewById(R.id.progressView_Pb)
