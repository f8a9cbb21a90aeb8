/*
 * Groups platform chores for screens: toolbar setup, a connectivity check, sharing and rating
 * through the store, reminder notifications and hiding the soft keyboard. Each method is stateless
 * and calls straight into system services or intents. The notification path builds the channel,
 * then a pending intent from the given intent, then the notification, because on API 26+ the
 * channel must exist before anything is posted on it.
 */
package dialogs

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.NotificationCompat
import com.b01t.dailytodoplanner.R
import com.b01t.dailytodoplanner.activities.SplashActivity

object ToolbarHelper {

    /** Makes the toolbar the action bar; screens show their own title views in it. */
    fun setupToolbar(activity: AppCompatActivity, toolbar: Toolbar) {
        activity.setSupportActionBar(toolbar)
        // Only works after setSupportActionBar, which is what makes supportActionBar non-null.
        activity.supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    fun isNetworkConnected(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // activeNetworkInfo is null when there is no network, and the == true comparison turns
        // that into false.
        @Suppress("DEPRECATION")
        return connectivityManager.activeNetworkInfo?.isConnected == true
    }

    /** Shares the message and the app's store link through the system chooser. */
    fun shareApp(activity: Activity, message: String) {
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            // For example, the message "Try this" gives two lines: the message, then the store URL
            // ending in the app's package name.
            putExtra(Intent.EXTRA_TEXT, "$message\nhttps://play.google.com/store/apps/details?id=${activity.packageName}")
        }
        activity.startActivity(Intent.createChooser(intent, null))
    }

    /** Opens the app's store page: the store app if installed, otherwise the web page. */
    fun rateApp(context: Context) {
        val packageName = context.packageName
        try {
            // FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity, such as the
            // application, start the screen.
            context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        } catch (e: ActivityNotFoundException) {
            // Reached only when no app handles the market scheme; a failure here is not caught.
            context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }

    /** Opens the app at its launcher screen. */
    fun getNotificationIntent(context: Context): Intent =
        Intent(context, SplashActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)

    /** Posts a notification on channelId whose tap starts intent. */
    fun showNotification(
        context: Context,
        channelId: String,
        notificationId: Int,
        title: String,
        message: String,
        intent: Intent
    ) {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists leaves the user's settings for it alone,
            // so doing this on every post is harmless.
            notificationManager.createNotificationChannel(
                NotificationChannel(channelId, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        // notificationId doubles as the request code, so different ids get separate pending
        // intents, and FLAG_UPDATE_CURRENT refreshes the one that has the same id.
        val pendingIntent = PendingIntent.getActivity(
            context, notificationId, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val notification = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.ic_notification_icon)
            .setContentTitle(title)
            .setContentText(message)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .build()
        // Posting again with the same id replaces the earlier notification instead of adding a
        // second one.
        notificationManager.notify(notificationId, notification)
    }

    fun hideKeyboard(activity: Activity) {
        // When nothing has focus, the decor view still supplies this window's token.
        val view = activity.currentFocus ?: activity.window.decorView
        hideKeyboardFrom(activity, view)
    }

    fun hideKeyboardFrom(context: Context, view: View) {
        val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // With flag 0 the keyboard is hidden however it was shown.
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
