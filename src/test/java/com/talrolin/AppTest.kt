/*
 * Base for Robolectric app tests: launch records each activity controller for reverse teardown,
 * and the getters reach through main to the BettingFragment, its WebView, the android bridge and
 * the last evaluated script, so tests must call startApp before using them.
 */
package com.talrolin

import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import com.framework.MainActivity
import com.talrolin.boyd.nv.R
import com.talrolin.ui.Splash
import com.talrolin.ui.betting.BettingFragment
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import keystore.FakeAndroidKeyStore
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/**
 * Starts the app as Android would: the launcher Splash, then the MainActivity that it opens. The
 * update server is a closed local port unless a test sets server.endpoint, and io work runs at
 * once on the calling thread.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    /**
     * Kept in launch order; teardown walks it reversed, so MainActivity goes before Splash.
     */
    private val controllers = mutableListOf<ActivityController<*>>()
    lateinit var main: MainActivity

    @Before
    fun setUpApp() {
        FakeAndroidKeyStore.install()
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        System.setProperty("server.endpoint", "http://127.0.0.1:1/")
    }

    @After
    fun tearDownApp() {
        // The runCatching call lets teardown go on when one activity's pause, stop or destroy
        // throws.
        controllers.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        // Restores the default io scheduler so the trampoline does not carry into other tests.
        RxJavaPlugins.reset()
    }

    fun <T : android.app.Activity> launch(controller: ActivityController<T>): T {
        controllers += controller
        controller.setup()
        // Advances the main looper by two seconds of virtual time so posted work settles before
        // the activity is returned.
        idle()
        return controller.get()
    }

    /** Splash, and the activity it started. */
    fun startSplash(intent: Intent = Intent(Intent.ACTION_MAIN)): Intent? =
        shadowOf(launch(Robolectric.buildActivity(Splash::class.java, intent))).nextStartedActivity

    fun startApp(intent: Intent = Intent(Intent.ACTION_MAIN)): MainActivity {
        // MainActivity is built from the intent Splash started, so what Splash forwards reaches
        // it.
        main = launch(Robolectric.buildActivity(MainActivity::class.java, startSplash(intent)))
        return main
    }

    fun idle(millis: Long = 2000) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /**
     * The first call throws NoSuchElementException when no BettingFragment is attached.
     */
    val fragment get() = main.supportFragmentManager.fragments.first { it is BettingFragment } as BettingFragment
    val webView: WebView get() = fragment.requireView().findViewById<WebView>(R.id.betting_content)!!
    val bridge get() = shadowOf(webView).getJavascriptInterface("android") as BettingFragment.WebViewJavascriptInterface
    val lastScript: String? get() = shadowOf(webView).lastEvaluatedJavascript
}
