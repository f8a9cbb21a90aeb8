/*
 * Shows one task passed in as JSON and lets the user share it, edit it or mark it complete,
 * reporting changes back to the caller through the activity result. onCreate runs init, which gets
 * the database and wires the clicks and the attachment list. bindTaskDetails then parses the JSON
 * into a TaskDetailsModel, fills the labels and loads the stored attachment paths into
 * AttachDocumentModel entries that the adapter also shows. The raw JSON string is kept, then
 * parsed again when completing a task or handed to AddTaskActivity for editing. Intent flags for
 * where the screen was opened from decide which buttons show and what back does.
 */
package com.b01t.dailytodoplanner.activities

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import com.b01t.dailytodoplanner.R
import app.databinding.PreviewTaskBinding
import com.b01t.dailytodoplanner.datalayers.database.AttachmentDocumentModel
import com.b01t.dailytodoplanner.datalayers.database.TaskDatabase
import com.b01t.dailytodoplanner.datalayers.database.TaskDetailsModel
import com.b01t.dailytodoplanner.datalayers.model.AttachDocumentModel
import com.b01t.dailytodoplanner.datalayers.serverad.OnAdLoaded
import com.google.gson.Gson
import com.b01t.dailytodoplanner.base.BaseActivity
import adapter.AttachmentListAdapter
import dialogs.ActivityUtils
import dialogs.FileUtils
import dialogs.ToolbarHelper
import interfaces.DocumentClickListener
import interfaces.AdStateListener
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Acts as its own click, document-click and ad listener, so every button and attachment row routes
 * back into this class.
 */
class PreviewTaskActivity :
    BaseActivity<PreviewTaskBinding>(PreviewTaskBinding::inflate),
    AdStateListener,
    OnAdLoaded,
    View.OnClickListener,
    DocumentClickListener {

    // Core attributes
    private var isComeFromNotification = false
    /**
     * Stays null until init runs, and every DAO call goes through a safe call on it.
     */
    private var taskDatabase: TaskDatabase? = null
    private var attachmentAdapter: AttachmentListAdapter? = null
    private var taskId = 0
    /**
     * Rows read from the database for this task; attachDocuments is the list derived from them
     * that the adapter and the share and complete actions use.
     */
    private var attachments: ArrayList<AttachmentDocumentModel> = ArrayList()
    private var attachDocuments: ArrayList<AttachDocumentModel> = ArrayList()
    /**
     * Label-plus-value strings filled by bindTaskDetails; shareTask joins them line by line into
     * the message text, and markTaskComplete rewrites statusText.
     */
    private var nameText = ""
    private var categoryText = ""
    private var repeatText = ""
    private var statusText = ""
    private var dateText = ""
    private var timeText = ""
    /**
     * The task exactly as received in the intent, kept so it can be parsed again on completion and
     * passed unchanged to the edit screen.
     */
    private var jsonTaskDetails = ""

    // Activity result launchers
    private val shareLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onShareResult()
    }
    /**
     * Like the other two launchers, this is registered while the activity is being constructed,
     * which the Activity Result API requires before the activity is started. Only this launcher
     * reads its result.
     */
    private val editTaskLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onEditTaskResult(it)
    }
    private val openDocumentLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onOpenDocumentResult()
    }

    /**
     * The database and the adapter must exist before bindTaskDetails, because it ends in
     * loadAttachments, which queries the DAO and pushes the list into the adapter.
     */
    private fun init() {
        ActivityUtils.loadAd(this, binding.ads.adContainer)
        taskDatabase = TaskDatabase.getInstance(this)
        bindClickListeners()
        setUpToolbar()
        setupAttachmentList()
        bindTaskDetails()
    }

    /**
     * Completes the task, returns the affected id to the caller and closes the screen.
     */
    private fun completeTaskAndFinish() {
        val currentTask = Gson().fromJson(jsonTaskDetails, TaskDetailsModel::class.java)
        // Paths come from the attachments loaded for the previewed task, so they can be copied
        // onto a new row.
        val documentPaths = attachDocuments.map { it.filePath }

        var newTaskId = 0L
        // A task whose repeat text equals the localized "none" string is simply flagged done,
        // status 1. A repeating task keeps its row, and a completed copy is inserted with id 0 for
        // the database to assign, the source taskId in the ninth argument and the same attachments
        // re-linked to the new id.
        if (currentTask.repeat == getString(R.string.none)) {
            taskDatabase?.taskDetailDao()?.updateTaskStatus(1, currentTask.taskId)
        } else {
            val newTask = TaskDetailsModel(
                0,
                currentTask.name,
                currentTask.categoryMode,
                currentTask.repeat,
                currentTask.date,
                currentTask.time,
                currentTask.attachDocName,
                1,
                currentTask.taskId,
                currentTask.categoryBackgroundColor
            )
            val insertedId = taskDatabase?.taskDetailDao()?.insert(newTask)
            // If the insert gives no id, 0 is reported.
            newTaskId = insertedId ?: 0L
            for (path in documentPaths) {
                val attachment = AttachmentDocumentModel(0, insertedId!!.toInt(), path)
                taskDatabase?.taskDetailDao()?.insertAttachment(attachment)
            }
        }
        // The caller gets the original id for a one-off task and the inserted copy's id for a
        // repeating one, plus the repeat text so it can tell which case happened.
        intent.putExtra("taskIds", if (currentTask.repeat == getString(R.string.none)) currentTask.taskId else newTaskId.toInt())
        intent.putExtra("repeatedTask", currentTask.repeat)
        intent.putExtra("isComeFromCompleteTask", true)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Does the same database work as completeTaskAndFinish but stays open, then switches to the
     * finished layout: status and bottom buttons hidden, the edit/share container shown without
     * its edit button.
     */
    private fun markTaskComplete() {
        val currentTask = Gson().fromJson(jsonTaskDetails, TaskDetailsModel::class.java)
        val documentPaths = attachDocuments.map { it.filePath }

        if (currentTask.repeat == getString(R.string.none)) {
            taskDatabase?.taskDetailDao()?.updateTaskStatus(1, currentTask.taskId)
        } else {
            val newTask = TaskDetailsModel(
                0,
                currentTask.name,
                currentTask.categoryMode,
                currentTask.repeat,
                currentTask.date,
                currentTask.time,
                currentTask.attachDocName,
                1,
                currentTask.taskId,
                currentTask.categoryBackgroundColor
            )
            val newTaskId = taskDatabase?.taskDetailDao()?.insert(newTask)
            for (path in documentPaths) {
                val attachment = AttachmentDocumentModel(0, newTaskId!!.toInt(), path)
                taskDatabase?.taskDetailDao()?.insertAttachment(attachment)
            }
        }
        // Updated so a share sent after completing reports the new status.
        statusText = getString(R.string.status) + getString(R.string.complete)
        binding.taskStatus.visibility = View.GONE
        binding.belowCompleteInComplete.visibility = View.GONE
        binding.completedBelow.visibility = View.GONE
        binding.editShare.visibility = View.VISIBLE
        binding.editTask.visibility = View.GONE
    }

    /**
     * Rebuilds attachDocuments in place instead of replacing it, because the adapter was built
     * with this same list instance. Name, extension and modified time come from the file on disk,
     * and java.io.File reports 0 as the time for a missing file.
     */
    private fun loadAttachments(taskId: Int) {
        attachDocuments.clear()
        attachments = taskDatabase?.taskDetailDao()?.getAttachDocOfTask(taskId) as ArrayList<AttachmentDocumentModel>
        for (attachment in attachments) {
            val file = File(attachment.path)
            // The name without its extension: "notes.pdf" becomes "notes".
            val baseName = file.nameWithoutExtension
            val attachDoc = AttachDocumentModel(
                file.absolutePath, file.name, baseName, file.lastModified(), file.extension
            )
            attachDocuments.add(attachDoc)
        }
        attachmentAdapter?.updateDocuments(attachDocuments)
        // With no attachments, the whole attachment section is hidden.
        if (attachDocuments.isEmpty()) {
            binding.attachMentTask.visibility = View.GONE
        } else {
            binding.attachMentTask.visibility = View.VISIBLE
        }
    }

    /**
     * Visibility is set in steps that override each other: first by status, then the analytics
     * flag hides edit, then the notification flag hides status and share and shows the
     * complete/not-complete bar. Reordering these changes which buttons appear.
     */
    private fun bindTaskDetails() {
        jsonTaskDetails = intent.getStringExtra("jsonTaskDetails").toString()
        val taskToPreview = Gson().fromJson(jsonTaskDetails, TaskDetailsModel::class.java)
        taskId = taskToPreview.taskId

        if (taskToPreview.statusOfTask == 1) {
            binding.taskStatus.visibility = View.GONE
            binding.editTask.visibility = View.GONE
        } else {
            binding.taskStatus.visibility = View.VISIBLE
            binding.editTask.visibility = View.VISIBLE
        }

        if (intent.getBooleanExtra("isComeFromAnalyticScreen", false)) {
            binding.editTask.visibility = View.GONE
        }

        isComeFromNotification = intent.getBooleanExtra("isComeFromNotification", false)
        if (isComeFromNotification) {
            // Clears the shared BaseActivity flag when the screen is opened from a notification.
            BaseActivity.isHomeClick = false
            binding.taskStatus.visibility = View.GONE
            binding.editShare.visibility = View.GONE
            binding.completedBelow.visibility = View.VISIBLE
            binding.belowCompleteInComplete.visibility = View.VISIBLE
        }

        nameText = getString(R.string.name_) + taskToPreview.name
        categoryText = getString(R.string.category_) + taskToPreview.categoryMode
        repeatText = getString(R.string.repeat_colon) + taskToPreview.repeat
        // Dates print as day/month/year. Times use a 12-hour clock with spaced colons and an
        // upper-cased marker, for example "07 : 30 PM".
        dateText = getString(R.string.date_colon) + SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(taskToPreview.date)
        timeText = getString(R.string.time_colon) + SimpleDateFormat("hh : mm a", Locale.getDefault()).format(taskToPreview.time).uppercase(
            Locale.ROOT
        )
        statusText = getString(R.string.status) + if (taskToPreview.statusOfTask == 1) getString(R.string.complete) else getString(R.string.not_complete)

        binding.taskName.text = taskToPreview.name
        setStyledLabel(binding.categoryOfTask, getString(R.string.category_), taskToPreview.categoryMode, 1.2f)
        setStyledLabel(binding.dateOfTask, getString(R.string.date_colon), SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(taskToPreview.date), 1.1f)
        setStyledLabel(
            binding.timeOfTask,
            getString(R.string.time_colon),
            SimpleDateFormat("hh : mm a", Locale.getDefault()).format(taskToPreview.time).uppercase(Locale.ROOT),
            1.1f
        )
        setStyledLabel(binding.repeatTypeTask, getString(R.string.repeat_colon), taskToPreview.repeat, 1.2f)
        loadAttachments(taskToPreview.taskId)
    }

    /**
     * The result comes back in onEditTaskResult.
     */
    private fun openEditTask() {
        val editIntent = Intent(this, AddTaskActivity::class.java)
        editIntent.putExtra("comeFromEdit", true)
        editIntent.putExtra("passTaskData", jsonTaskDetails)
        editTaskLauncher.launch(editIntent)
    }

    /**
     * Starts MainActivity as the root of a fresh task, clearing whatever stack this screen was in.
     */
    private fun goToMainScreen() {
        val mainIntent = Intent(this, MainActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        openScreen(mainIntent)
    }

    private fun setUpToolbar() {
        val toolbar = binding.customMain.toolbar
        ToolbarHelper.setupToolbar(this, toolbar)
        binding.customMain.toolbarTitle.visibility = View.VISIBLE
        binding.customMain.toolbarTitle.text = getString(R.string.my_reminder)
    }

    /**
     * Passes the edited task id on under the key the caller reads, then closes. If the edit screen
     * gave no id, 0 is forwarded. A cancelled edit leaves this screen open.
     */
    private fun onEditTaskResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            val resultIntent = Intent(this, CustomCalendarActivity::class.java)
            resultIntent.putExtra("editableTaskIdFromPreviewToCustomCalScreen", result.data?.getIntExtra("editableTaskIdFromAddToPreviewSacreen", 0))
            setResult(RESULT_OK, resultIntent)
            finish()
        }
    }

    /**
     * Both this handler and onShareResult only clear the shared BaseActivity.isHomeClick flag once
     * the external viewer or chooser returns.
     */
    private fun onOpenDocumentResult() {
        BaseActivity.isHomeClick = false
    }

    private fun onShareResult() {
        BaseActivity.isHomeClick = false
    }

    private fun bindClickListeners() {
        binding.customMain.backArrow.setOnClickListener(this)
        binding.shareTask.setOnClickListener(this)
        binding.editTask.setOnClickListener(this)
        binding.completedTask.setOnClickListener(this)
        binding.complete.setOnClickListener(this)
        binding.notComplete.setOnClickListener(this)
        binding.cancelTask.setOnClickListener(this)
    }

    /**
     * The bold and size spans start one character before the value. For example, label "Repeat: "
     * (8 chars) plus value "Daily" (5) gives length 13, start 13 - 1 - 5 = 7 and end 13, so the
     * label's trailing space and "Daily" are styled.
     */
    private fun setStyledLabel(view: TextView, label: String, value: String, scale: Float) {
        val fullText = label + value
        val spannableString = SpannableString(fullText)
        val start = fullText.length - 1 - value.length
        val end = fullText.length
        spannableString.setSpan(StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(RelativeSizeSpan(scale), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        view.text = spannableString
    }

    private fun setupAttachmentList() {
        attachmentAdapter = AttachmentListAdapter(this, attachDocuments, this)
        binding.showDocument.adapter = attachmentAdapter
    }

    /**
     * The message lists name, category, repeat, status, date and time, one per line, each ending
     * in a newline.
     */
    private fun shareTask() {
        val shareMessage = buildString {
            append(nameText).append('\n')
            append(categoryText).append('\n')
            append(repeatText).append('\n')
            append(statusText).append('\n')
            append(dateText).append('\n')
            append(timeText).append('\n')
        }
        val uriList = ArrayList<Uri?>()
        attachDocuments.forEach { attachment ->
            val file = File(attachment.filePath)
            val uri = FileUtils.getFileUri(this, file.path)
            uriList.add(uri)
        }

        val shareIntent = Intent(Intent.ACTION_SEND_MULTIPLE).apply {
            if (attachDocuments.isNotEmpty()) {
                type = "*/*"
                putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList)
            } else {
                type = "text/plain"
            }
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            putExtra(Intent.EXTRA_TEXT, shareMessage)
        }
        shareLauncher.launch(Intent.createChooser(shareIntent, "share"))
    }

    override fun getAdStateListener(): AdStateListener {
        return this@PreviewTaskActivity
    }

    override fun adLoad(isLoading: Boolean) {
    }

    override fun onDocumentClick(attachDocumentModel: AttachDocumentModel) {
        val fileUri = FileUtils.getFileUri(this, attachDocumentModel.filePath)
        // The MIME type is asked of the content resolver for the provider URI and is null when no
        // URI was produced.
        val mimeType = fileUri?.let { contentResolver.getType(it) }
        val fileIntent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(fileUri, mimeType)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        try {
            openDocumentLauncher.launch(fileIntent)
        } catch (e: ActivityNotFoundException) {
            // No application to view the document
        }
    }

    override fun onComplete() {
    }

    /**
     * When opened from a notification, back goes to a fresh main screen instead of returning to
     * the previous activity.
     */
    override fun onBackPressed() {
        if (isComeFromNotification) {
            goToMainScreen()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    /**
     * Cancel acts like back. "Not complete" leaves the task unchanged and goes to the main screen.
     * The two complete buttons differ: the toolbar one finishes with a result, while the
     * notification-bar one updates the screen in place.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ivBackArrow -> onBackPressed()
            R.id.tvShareTask -> shareTask()
            R.id.tvEditTask -> openEditTask()
            R.id.ivCompletedTask -> completeTaskAndFinish()
            R.id.ivCancelTask -> onBackPressed()
            R.id.ivComplete -> markTaskComplete()
            R.id.ivNotComplete -> goToMainScreen()
            else -> {}
        }
    }
}
