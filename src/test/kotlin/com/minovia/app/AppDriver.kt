/*
 * Starts screens under Robolectric, keeps their controllers for teardown, and steps the main
 * looper until a condition holds. open starts the local server on port 8089 first. waitForValue is
 * the polling loop that waitFor, idle, launchNext and login build on, and launchNext turns the
 * last started intent into the next screen.
 */
package com.minovia.app

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.minovia.app.ui.login.LoginActivity
import com.minovia.stub.server.BackendServer
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Field
import java.time.Duration

/** Drives the app under Robolectric against the backend stand-in, as a person would through its screens. */
object AppDriver {
    val server: BackendServer by lazy { BackendServer.start(8089) }

    private val opened = mutableListOf<ActivityController<out Activity>>()

    fun <T : Activity> launch(cls: Class<T>, intent: Intent? = null): T = open(Robolectric.buildActivity(cls, intent)).get()

    fun <T : Activity> open(controller: ActivityController<T>): ActivityController<T> {
        // Reading server forces the lazy start before setup runs the screen's create and resume,
        // which may already send requests.
        server
        return controller.setup().also { opened += it }
    }

    /**
     * Ends the screens a test opened, so that answers still on their way when it ends are dropped with their view
     * models instead of reaching views after Robolectric has reset the application. Every screen test calls it last.
     */
    fun closeAll() {
        opened.forEach {
            val state = (it.get() as? LifecycleOwner ?: return@forEach).lifecycle.currentState
            // Controller steps must follow the lifecycle order. A resumed screen pauses before
            // stop and destroy, and a destroyed one is left alone.
            if (state == Lifecycle.State.RESUMED) it.pause()
            if (state != Lifecycle.State.DESTROYED) it.stop().destroy()
        }
        opened.clear()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A private field of [owner], opened: the stand-in server and the library stand-ins have no hooks for what tests set or read. */
    fun field(owner: Any, name: String): Field = owner.javaClass.getDeclaredField(name).apply { isAccessible = true }

    /** Runs [block] while the server answers [route] ("GET /api/...") as unknown, so every call to it fails. */
    fun <T> withoutRoute(route: String, block: () -> T): T {
        @Suppress("UNCHECKED_CAST")
        val routes = field(server, "routes").get(server) as MutableMap<String, Any>
        // The route must exist, or !! throws before block runs. The finally puts the same handler
        // back even when block throws.
        val handler = routes.remove(route)!!
        try {
            return block()
        } finally {
            routes[route] = handler
        }
    }

    /** Builds [activity] anew, as turning the device does, and returns the new screen. */
    fun recreate(activity: Activity): Activity = opened.first { it.get() === activity }.recreate().get()

    /** Starts the activity that the app asked for last. */
    fun launchNext(): Activity {
        // nextStartedActivity returns null until a screen starts one, and it removes the intent it
        // returns, so each started intent is launched once.
        val intent = waitForValue { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        @Suppress("UNCHECKED_CAST")
        return launch(Class.forName(intent.component!!.className) as Class<Activity>, intent)
    }

    /**
     * Signs in through the login screen: the phone, the code the server sent, the agreement. Returns the screen the
     * login opened (AccountInfoActivity on a first login, else MainActivity).
     */
    fun login(mobile: String): Activity {
        val login = launch(LoginActivity::class.java)
        login.findViewById<EditText>(R.id.etMobile).setText(mobile)
        login.findViewById<View>(R.id.tvSendOTP).performClick()
        // The code is sent by a request answered off the main thread, so it is polled until the
        // server holds one for this number.
        val otp = waitForValue { server.otpFor(mobile) }
        login.findViewById<EditText>(R.id.etOTP).setText(otp)
        login.findViewById<CheckBox>(R.id.cbAgree).isChecked = true
        login.findViewById<View>(R.id.btLogin).performClick()
        // The login screen finishes once sign-in has succeeded, and only then is the next screen's
        // intent waiting.
        waitFor { login.isFinishing }
        return launchNext()
    }

    /** Runs the main looper, moving its clock, until [cond] holds: network answers arrive on other threads. */
    fun waitFor(timeoutMs: Long = 15000, cond: () -> Boolean) {
        waitForValue(timeoutMs) { if (cond()) true else null }
    }

    /** Lets the app run for [ms] of real time, its clock moving with it. */
    fun idle(ms: Long) {
        val end = System.currentTimeMillis() + ms
        // The timeout is one second longer than ms, so the wait itself never times out first.
        waitFor(ms + 1000) { System.currentTimeMillis() >= end }
    }

    fun <T> waitForValue(timeoutMs: Long = 15000, value: () -> T?): T {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            // Each round moves the main looper's clock 50ms and runs the tasks due by then, so
            // delayed posts fire without real waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            value()?.let { return it }
            // The value is read before the deadline check, so a value found in the last round
            // still wins. Otherwise this throws IllegalStateException.
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    /** The texts a screen shows. */
    fun texts(view: View): List<String> = when {
        // isShown is false when the view or any ancestor is hidden, so hidden branches add
        // nothing.
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun texts(activity: Activity): List<String> = texts(activity.window.decorView)
}
