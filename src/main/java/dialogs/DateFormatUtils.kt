/*
 * Formats epoch milliseconds and dates as the short texts shown for tasks and calendar cells, plus
 * a fixed delay of 24 × 60 = 1440 minutes.
 */
package dialogs

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Each call builds its own SimpleDateFormat in the default locale, because that class is not safe
 * to share across threads.
 */
object DateFormatUtils {

    /**
     * "dd/MM/yyyy". Joined with formatTime by a space, the text parses back with
     * "dd/MM/yyyy hh:mm a" in the default locale.
     */
    fun formatDate(millis: Long): String =
        SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(Date(millis))

    /** "hh:mm a" in the default locale, e.g. "09:30 PM". */
    fun formatTime(millis: Long): String =
        SimpleDateFormat("hh:mm a", Locale.getDefault()).format(Date(millis))

    /** Day of the month as two digits, the text of a calendar cell. */
    @JvmStatic
    fun formatDayOfMonth(date: Date): String =
        SimpleDateFormat("dd", Locale.getDefault()).format(date)

    /** Delay, in minutes, before the engagement notification: one day. */
    fun getIntervalMinutes(): Long = 24L * 60L
}
