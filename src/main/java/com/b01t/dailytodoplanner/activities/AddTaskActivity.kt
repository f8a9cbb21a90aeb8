/*
 * Builds the screen for adding a new task or editing an existing one, then writes the task and its
 * attachment rows through the task DAO and schedules a WorkManager reminder. onCreate calls init,
 * which builds the category bottom sheet and the adapters, sets a default date and time, fills the
 * repeat labels and, in edit mode, loads the stored task over those defaults. The pickers, the
 * category sheet and the repeat popup write into shared fields (selectedDateTime, categoryText,
 * repeatModeIndex, attachments) and set hasChanges. The save button reads those fields back and
 * goes to updateTaskInDatabase in edit mode or saveTask otherwise. Picked files are copied on an
 * IO coroutine into the attachment folder before they are listed.
 */
package com.b01t.dailytodoplanner.activities

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.view.MotionEvent
import android.view.View
import android.widget.DatePicker
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TimePicker
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.documentfile.provider.DocumentFile
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.databinding.AddTaskBinding
import app.databinding.CategoryBottomSheetBinding
import com.b01t.dailytodoplanner.R
import com.b01t.dailytodoplanner.datalayers.database.AttachmentDocumentModel
import com.b01t.dailytodoplanner.datalayers.database.CategoryModel
import com.b01t.dailytodoplanner.datalayers.database.TaskDatabase
import com.b01t.dailytodoplanner.datalayers.database.TaskDetailsModel
import com.b01t.dailytodoplanner.datalayers.database.TasksOfDifferentCategoryModel
import com.b01t.dailytodoplanner.datalayers.model.AttachDocumentModel
import com.b01t.dailytodoplanner.datalayers.serverad.OnAdLoaded
import com.b01t.dailytodoplanner.worker.WorkerSeconds
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.b01t.dailytodoplanner.base.BaseActivity
import adapter.AttachmentAdapter
import adapter.RepeatTypeAdapter
import adapter.CategoryChipAdapter
import adapter.TasksAdapter
import interfaces.AdStateListener
import interfaces.DeleteDocumentListener
import interfaces.DiscardDialogueInterface
import interfaces.DocumentClickListener
import interfaces.CategorySelectionListener
import interfaces.TaskClickListener
import interfaces.DeleteTaskListener
import dialogs.ToolbarHelper
import dialogs.ActivityUtils
import dialogs.AppConstants
import dialogs.DateFormatUtils
import dialogs.FileUtils
import dialogs.showDeleteDialog
import dialogs.showSaveDiscardDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * The activity is passed as the listener to its adapters and dialogs, so chip, task, document and
 * discard callbacks all arrive at the override methods below.
 */
class AddTaskActivity : BaseActivity<AddTaskBinding>(AddTaskBinding::inflate), AdStateListener, OnAdLoaded, View.OnClickListener, CategorySelectionListener, TaskClickListener, DeleteTaskListener, DeleteDocumentListener,
    DocumentClickListener, DiscardDialogueInterface {
    /**
     * Inflated in init before setupCategoryList and setupTaskList, which both read it; touching it
     * earlier throws because it is lateinit.
     */
    private lateinit var categorySheetBinding: CategoryBottomSheetBinding
    /**
     * Hosts categorySheetBinding.root and is made non-draggable in init; showCategoryDialog shows
     * it and onTaskClicked dismisses it.
     */
    private var bottomSheetDialog: BottomSheetDialog? = null
    private var taskDatabase: TaskDatabase? = null
    /**
     * Position in categories of the highlighted chip. loadCategoriesAndTasks indexes categories
     * with it, so it must stay inside the reloaded list. Edit mode sets it to the position whose
     * name matches the stored category.
     */
    private var selectedCategoryIndex = 0
    /**
     * Read from the "comeFromEdit" extra. It picks the save path in onClick, the delete behaviour
     * in onDeleteDocument and whether onBackPressed asks before leaving.
     */
    private var isEditMode = false
    /**
     * Row id of the task being edited; stays 0 until loadEditTaskData or showDatePicker finds the
     * stored task. updateTaskInDatabase uses it for the row update, the attachment rows and the
     * work tag.
     */
    private var taskId: Int = 0
    private var categories = ArrayList<CategoryModel>()
    private var tasksOfCategory = ArrayList<TasksOfDifferentCategoryModel>()
    private var categoryAdapter: CategoryChipAdapter? = null
    private var taskListAdapter: TasksAdapter? = null
    /**
     * Backs attachmentAdapter. The add paths keep it at 10 or fewer, and each filePath points at
     * the app's own copy, not at the picked URI.
     */
    private var attachments = ArrayList<AttachDocumentModel>()
    private var attachmentAdapter: AttachmentAdapter? = null
    /**
     * Where the time picker opens. setInitialDateTime moves it one hour past now and edit mode
     * sets it to the stored time. onTimeSet never moves it.
     */
    private var timePickerStart = Calendar.getInstance()
    /**
     * The moment that gets saved. onDateSet changes its date fields and onTimeSet its hour and
     * minute. Both save paths reject it when it is already past.
     */
    private var selectedDateTime = Calendar.getInstance()
    /**
     * Index into repeatModes, 0 to 4; it is the row highlighted when the repeat popup opens.
     */
    private var repeatModeIndex: Int = 0
    /**
     * Filled by populateRepeatModes in the fixed order none, daily, weekly, monthly, yearly;
     * setRepeatText and the edit-mode index lookup rely on that order.
     */
    private val repeatModes = arrayListOf<String>()
    /**
     * Called by the save button of the save/discard dialog. That dialog appears only outside edit
     * mode, so this goes to saveTask.
     */
    private fun onSaveClick(view: View) {
        saveTask()
    }

    /**
     * Set by category, date, time and repeat picks, and by onBackPressed when the name field holds
     * text. Adding or removing attachments does not set it. onBackPressed asks to save or discard
     * only when it is true.
     */
    private var hasChanges = false
    /**
     * Date the date picker opens at: the "sendSelectedDate" extra, or the stored task's date and
     * time in edit mode.
     */
    private var intentDateCalendar = Calendar.getInstance()
    /**
     * Paths removed while editing. The files are deleted from disk only when updateTaskInDatabase
     * runs, so backing out of an edit leaves them on disk, where the saved rows still point.
     */
    private val pendingDeletePaths = mutableListOf<String>()
    /**
     * Rebuilt on each showDatePicker call to give the picker's upper bound.
     */
    private var maxDateCalendar = Calendar.getInstance()
    /**
     * Parent job of coroutineScope, assigned in init and cancelled when the screen is finishing.
     */
    private lateinit var coroutineJob: Job
    /**
     * Returns this activity itself as the listener.
     */
    override fun getAdStateListener(): AdStateListener = this

    /**
     * Lazy, because coroutineJob is lateinit and only assigned in init(). The scope must not be
     * touched before then. onBackPressed cancels it when the screen leaves, and after that any launch on it never starts.
     */
    private val coroutineScope by lazy { CoroutineScope(coroutineJob + Dispatchers.IO) }
    /**
     * Registered as a field initializer because AndroidX requires registerForActivityResult to be
     * called before the activity reaches STARTED.
     */
    private val documentPickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onDocumentPickerResult(result)
    }

    /**
     * A cancelled pick or a result with no data returns before the loading overlay appears.
     * Otherwise the overlay shows while files are copied on the IO scope, and it is hidden again
     * on the main thread after the list is refreshed.
     */
    private fun onDocumentPickerResult(result: ActivityResult) {
        isHomeClick = false

        if (result.resultCode != Activity.RESULT_OK || result.data == null) return

        getViewBinding().loadingLayout.visibility = View.VISIBLE

        coroutineScope.launch {
            val data = result.data
            var isMaxLimitReached = false

            // A multi-select result arrives as clipData and a single pick as data. The let block
            // returns Unit, so the single-URI branch after ?: runs only when clipData is null.
            data?.clipData?.let { clipData ->
                for (i in 0 until clipData.itemCount) {
                    clipData.getItemAt(i).uri?.let { uri ->
                        if (!addAttachmentFromUri(uri)) {
                            // Later items are still tried after the limit is hit. Each extra one
                            // is copied and then deleted, and the message appears once after the
                            // loop, not once per item.
                            isMaxLimitReached = true
                        }
                    }
                }
                // The coroutine runs on Dispatchers.IO, so the message is posted to the UI thread.
                if (isMaxLimitReached) runOnUiThread { showAttachmentLimitMessage() }
            } ?: data?.data?.let { uri ->
                if (!addAttachmentFromUri(uri)) {
                    runOnUiThread { showAttachmentLimitMessage() }
                }
            }

            // Adapter updates and view visibility must happen on the main thread, so the work
            // switches back here after all copies finish.
            withContext(Dispatchers.Main) {
                attachmentAdapter?.updateDocuments(attachments)
                getViewBinding().loadingLayout.visibility = View.GONE
            }
        }
    }

    /**
     * Returns true when the copy was added to attachments, and false when the list already holds
     * 10. The file is copied to the attachment folder before that check, and deleted when turned
     * away. The timestamp prefix keeps two picks of "report.pdf" from landing on the same path,
     * e.g. <millis>_report.pdf.
     */
    private fun addAttachmentFromUri(uri: Uri): Boolean {
        // Wrapping the display name in File(...).name keeps only its last path segment.
        val docFile = DocumentFile.fromSingleUri(this@AddTaskActivity, uri)
        val fileName = docFile?.name?.let { File(it).name }
        val timestamp = System.currentTimeMillis()
        val fileDir = FileUtils.getDirectoryPath(this@AddTaskActivity, AppConstants.getAttachmentFolderName())
        val fullFilePath = "$fileDir/${timestamp}_$fileName"

        val file = File(fullFilePath)
        copyUriToFile(uri, file)

        // The name without its extension: "<millis>_report.pdf" gives "<millis>_report".
        val formattedName = file.nameWithoutExtension
        // The limit is checked after the copy, so a file turned away here still had to be copied
        // first.
        if (attachments.size < 10) {
            attachments.add(
                AttachDocumentModel(file.absolutePath, file.name, formattedName, file.lastModified(), file.extension)
            )
            return true
        }
        file.delete()
        return false
    }


    private fun showAttachmentLimitMessage() {
        showMessage(getString(R.string.cant_add_more_than_tan), true)
    }


    /**
     * Creates the parent folders if needed, then streams the URI in 1 KB chunks until read returns
     * -1. Any exception ends the method inside the catch, and the caller gets no signal either
     * way.
     */
    private fun copyUriToFile(uri: Uri, file: File) {
        try {
            if (!file.parentFile!!.exists()) file.parentFile!!.mkdirs()
            val inputStream: InputStream? = contentResolver.openInputStream(uri)
            val outputStream = FileOutputStream(file)
            val buffer = ByteArray(1024)
            var length: Int
            while (inputStream!!.read(buffer).also { length = it } != -1) {
                outputStream.write(buffer, 0, length)
            }
            inputStream.close()
            outputStream.flush()
            outputStream.close()
        } catch (_: Exception) {
        }
    }

    // Attachment handling methods
    override fun onDeleteDocument(attachDocumentModel: AttachDocumentModel) {
        // Both branches show the same confirmation dialog. Edit mode only queues the file, because
        // the saved task's rows still reference it until the edit is saved. Add mode deletes the
        // copy at once, since no saved task uses it.
        if (isEditMode) {
            val title = getString(R.string.delete)
            val description = getString(R.string.are_u_sure_u_want_to_delete)
            val cancelLabel = getString(R.string.cancel)
            val deleteLabel = getString(R.string.delete)
            showDeleteDialog(
                this@AddTaskActivity,
                title,
                description,
                cancelLabel,
                deleteLabel
            ) {
                deleteAttachmentEditMode(
                    attachDocumentModel, it
                )
            }
        } else {
            val title = getString(R.string.delete)
            val description = getString(R.string.are_u_sure_u_want_to_delete)
            val cancelLabel = getString(R.string.cancel)
            val deleteLabel = getString(R.string.delete)
            showDeleteDialog(
                this@AddTaskActivity,
                title,
                description,
                cancelLabel,
                deleteLabel
            ) {
                deleteAttachmentFile(
                    attachDocumentModel, it
                )
            }
        }
    }

    private fun deleteAttachmentEditMode(attachDocumentModel: AttachDocumentModel, view: View) {
        // The path is kept so updateTaskInDatabase can delete the file once the edit is committed.
        pendingDeletePaths.add(attachDocumentModel.filePath)
        attachments.remove(attachDocumentModel)
        attachmentAdapter?.updateDocuments(attachments)
    }


    /**
     * Removes the entry from the list whether or not the file was still on disk.
     */
    private fun deleteAttachmentFile(attachDocumentModel: AttachDocumentModel, view: View) {
        val fileToDelete = File(attachDocumentModel.filePath)
        if (fileToDelete.exists()) {
            fileToDelete.delete()
        }
        attachments.remove(attachDocumentModel)
        attachmentAdapter?.updateDocuments(attachments)
    }

    /**
     * Uses the same checks as saveTask. It then updates the row and its colour, deletes the queued
     * files, replaces all attachment rows, cancels work tagged "tag" plus the id, schedules a new
     * reminder and returns the task id to the caller.
     */
    private fun updateTaskInDatabase() {
        if (TextUtils.isEmpty(getViewBinding().taskNameEditText.text.toString().trim())) {
            getViewBinding().taskNameEditText.error = getString(R.string.please_enter_task_name)
        } else if (System.currentTimeMillis() > selectedDateTime.timeInMillis) {
            showMessage(getString(R.string.please_select_upcoming_time), true)
        } else {
            val title = getViewBinding().taskNameEditText.text.toString().trim()
            val category = getViewBinding().categoryText.text.toString()
            val repeatMode = getViewBinding().selectedRepeatText.text.toString()
            val time = selectedDateTime.timeInMillis
            val attachmentList = mutableListOf<String>()
            for (attachment in attachments) {
                attachmentList.add(attachment.filePath)
            }
            // One attachment gives its file name. Three give the first name followed by "  +2".
            val attachFileName = if (attachments.size > 0) {
                if (attachments.size == 1) {
                    attachments[0].fileName
                } else {
                    attachments[0].fileName + "  +" + (attachments.size - 1)
                }
            } else {
                null
            }

            // The same millis value is passed for both the date and the time columns.
            taskDatabase?.taskDetailDao()?.updateTask(
                title,
                category,
                repeatMode,
                time,
                time,
                attachFileName,
                0,
                taskId
            )
            // The colour is looked up by category name, so it follows the category picked on this
            // screen.
            taskDatabase?.taskDetailDao()?.let { it.updateTaskColor(it.getCatColor(category), taskId) }

            for (attachmentPath in pendingDeletePaths) {
                if (File(attachmentPath).exists()) File(attachmentPath).delete()
            }

            // Deleting every attachment row for the task and inserting the current list replaces
            // the set wholesale: removed entries disappear and kept ones get fresh rows.
            taskDatabase?.taskDetailDao()?.deleteAttachmentFromDatabase(taskId)

            for (attachmentPath in attachmentList) {
                val attachment = AttachmentDocumentModel(0, taskId, attachmentPath)
                taskDatabase?.taskDetailDao()?.insertAttachment(attachment)
            }

            // Existing work with this tag is cancelled before scheduleReminder enqueues the new
            // request.
            val workTag = "tag$taskId"
            val workManager = WorkManager.getInstance(this@AddTaskActivity)
            workManager.cancelAllWorkByTag(workTag)

            scheduleReminder(time, title, taskId, repeatMode)

            // The launching intent is reused as the result, with the edited task id added under
            // "editableTaskIdFromAddToPreviewSacreen".
            val resultIntent = intent
            resultIntent.putExtra("editableTaskIdFromAddToPreviewSacreen", taskId)
            setResult(RESULT_OK, resultIntent)
            finish()
        }
    }



    /**
     * Reloads all categories, refreshes the chips with the current selection, then loads the tasks
     * of the selected category into the sheet's list. Indexing with selectedCategoryIndex needs
     * the category list to be non-empty.
     */
    private fun loadCategoriesAndTasks() {
        tasksOfCategory.clear()
        categories =
            taskDatabase?.taskDetailDao()?.getAllCategories() as ArrayList<CategoryModel>
        categoryAdapter?.updateCategories(categories, selectedCategoryIndex)
        tasksOfCategory = categories[selectedCategoryIndex].categoryId.let {
            taskDatabase?.taskDetailDao()?.getTasksOfCategory(it)
        } as ArrayList<TasksOfDifferentCategoryModel>
        taskListAdapter?.updateTasks(tasksOfCategory)
    }

    /**
     * Only the taskId is taken from the "passTaskData" JSON. Every other field is read again from
     * the database, so the screen shows the stored row. It relies on populateRepeatModes and
     * setupAttachmentList having run first, which init ensures.
     */
    private fun loadEditTaskData() {
        isEditMode = intent.getBooleanExtra("comeFromEdit", false)
        if (isEditMode) {
            getViewBinding().toolbarBinding.saveTask.text = getString(R.string.edit)
            getViewBinding().toolbarBinding.toolbarTitle.text = getString(R.string.edit_task)
            val taskDetails = intent.getStringExtra("passTaskData").toString()
            val taskModelData = Gson().fromJson(taskDetails, TaskDetailsModel::class.java)
            val storedTask = taskDatabase?.taskDetailDao()?.getTaskDetailsFromId(taskModelData.taskId)

            if (storedTask != null) {
                taskId = storedTask.taskId
                getViewBinding().taskNameEditText.setText(storedTask.name)
                val selectedDateString = DateFormatUtils.formatDate(storedTask.date)
                val selectedTimeString = DateFormatUtils.formatTime(storedTask.time)
                // The formatted date and time are joined with a space and parsed as one value.
                // This works only while formatDate and formatTime produce text that matches this
                // pattern.
                val sdf = SimpleDateFormat("dd/MM/yyyy hh:mm a")
                val newDate = sdf.parse("$selectedDateString $selectedTimeString")
                selectedDateTime.time = newDate
                // timePickerStart is set as well, so the time picker opens at the task's time
                // rather than at now plus one hour.
                timePickerStart.time = newDate
                getViewBinding().selectedDateText.text = selectedDateString
                getViewBinding().selectedTimeText.text = selectedTimeString
                getViewBinding().categoryText.text = storedTask.categoryMode
                getViewBinding().selectedRepeatText.text = storedTask.repeat
                val storedCategories = taskDatabase?.taskDetailDao()?.getAllCategories() as ArrayList<CategoryModel>
                tasksOfCategory.clear()
                // Matches by category name. If nothing matches, the index keeps its earlier value;
                // if names repeat, the last match wins.
                storedCategories.forEachIndexed { i, item ->
                    if (item.categoryName == storedTask.categoryMode) {
                        selectedCategoryIndex = i
                    }
                }
                repeatModes.forEachIndexed { index, repeatMode ->
                    if (repeatMode == storedTask.repeat) {
                        repeatModeIndex = index
                    }
                }
                // The list is rebuilt from stored paths, and the file name, extension and modified
                // time are read from disk. File.lastModified gives 0 for a file that no longer
                // exists.
                attachments.clear()
                val existingAttachments =
                    taskDatabase?.taskDetailDao()?.getAttachDocOfTask(storedTask.taskId) as ArrayList<AttachmentDocumentModel>
                existingAttachments.forEach { existingAttachment ->
                    val file = File(existingAttachment.path)
                    val formattedFileName = file.nameWithoutExtension
                    attachments.add(
                        AttachDocumentModel(
                            file.absolutePath,
                            file.name,
                            formattedFileName,
                            file.lastModified(),
                            file.extension
                        )
                    )
                }
                attachmentAdapter?.updateDocuments(attachments)
            }
        }
    }

    /**
     * Copies a task name chosen in the category sheet into the name field, puts the cursor at the
     * end, clears any error and closes the sheet. It does not set hasChanges, but onBackPressed
     * still sees the filled-in name.
     */
    override fun onTaskClicked(task: TasksOfDifferentCategoryModel) {
        getViewBinding().taskNameEditText.setText(task.taskNameOfCat)
        val editable: Editable? = getViewBinding().taskNameEditText.text
        if (editable != null) {
            getViewBinding().taskNameEditText.setSelection(editable.length)
        }
        getViewBinding().taskNameEditText.isFocusableInTouchMode = true
        getViewBinding().taskNameEditText.requestFocus()
        getViewBinding().taskNameEditText.error = null

        bottomSheetDialog?.dismiss()
    }

    /**
     * The selection index comes from categories.indexOf, which gives -1 when the object is not in
     * the current list. The category's tasks are then reloaded and the label updated.
     */
    override fun onCategoryClicked(category: CategoryModel) {
        tasksOfCategory.clear()
        categoryAdapter?.let {
            it.updateCategories(categories, categories.indexOf(category))
        }
        selectedCategoryIndex = categories.indexOf(category)
        val tasksOfCategoryList =
            category.categoryId.let {
                taskDatabase?.taskDetailDao()?.getTasksOfCategory(it)
            }
        tasksOfCategory = tasksOfCategoryList as ArrayList<TasksOfDifferentCategoryModel>
        taskListAdapter?.updateTasks(tasksOfCategory)
        getViewBinding().categoryText.text = category.categoryName
        hasChanges = true
    }

    override fun onDeleteTaskClicked(tasksOfDifferentCategoryModel: TasksOfDifferentCategoryModel) {
    }

    /**
     * While a finger is down on the name field, the parent is told not to intercept, so the
     * field's own ScrollingMovementMethod gets vertical drags. ACTION_UP releases that again. It
     * returns false so the field still handles the event itself.
     */
    private fun onTaskNameTouch(v: View, event: MotionEvent): Boolean {
        if (v.id == R.id.edtTaskName) {
            v.parent.requestDisallowInterceptTouchEvent(true)
            // ACTION_MASK drops the pointer-index bits so only the action type is compared.
            when (event.action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_UP -> v.parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        return false
    }

    /**
     * Reloads from the database each time, so tasks or categories added elsewhere appear when the
     * sheet opens.
     */
    private fun showCategoryDialog() {
        ToolbarHelper.hideKeyboard(this)
        loadCategoriesAndTasks()
        bottomSheetDialog?.show()
    }

    /**
     * The picker opens at the "sendSelectedDate" extra, or at now if the extra is missing. In edit
     * mode it opens at the stored task's date instead. It does not open at selectedDateTime.
     */
    private fun showDatePicker() {
        ToolbarHelper.hideKeyboard(this)
        val selectedDateMillis = intent.getLongExtra("sendSelectedDate", System.currentTimeMillis())
        intentDateCalendar.timeInMillis = selectedDateMillis
        isEditMode = intent.getBooleanExtra("comeFromEdit", false)
        if (isEditMode) {
            val taskDetails = intent.getStringExtra("passTaskData").toString()
            val taskModelData = Gson().fromJson(taskDetails, TaskDetailsModel::class.java)
            val editTask = taskDatabase?.taskDetailDao()?.getTaskDetailsFromId(taskModelData.taskId)
            if (editTask != null) {
                taskId = editTask.taskId
                val editDateString = DateFormatUtils.formatDate(editTask.date)
                val editTimeString = DateFormatUtils.formatTime(editTask.time)
                val sdf = SimpleDateFormat("dd/MM/yyyy hh:mm a")
                intentDateCalendar.time = sdf.parse("$editDateString $editTimeString")
            }
        }
        val year = intentDateCalendar.get(Calendar.YEAR)
        val month = intentDateCalendar.get(Calendar.MONTH)
        val day = intentDateCalendar.get(Calendar.DAY_OF_MONTH)

        val datePickerDialog = DatePickerDialog(
            this, { datePicker, year, month, dayOfMonth ->
                onDateSet(
                    datePicker, year, month, dayOfMonth
                )
            }, year, month, day
        )
        // The range runs from now to the last day of next year. Adding one year and then setting
        // DAY_OF_YEAR to its actual maximum (365 or 366) gives 31 December of that year, at the
        // current time of day.
        datePickerDialog.datePicker.minDate = System.currentTimeMillis()
        maxDateCalendar = Calendar.getInstance()
        maxDateCalendar.add(Calendar.YEAR, 1)
        val maxDayOfYear = maxDateCalendar.getActualMaximum(Calendar.DAY_OF_YEAR)
        maxDateCalendar.set(Calendar.DAY_OF_YEAR, maxDayOfYear)
        datePickerDialog.datePicker.maxDate = maxDateCalendar.timeInMillis

        datePickerDialog.show()
    }

    /**
     * Only the date fields change and the chosen hour and minute are kept. No past check happens
     * here; the save methods catch a past date and time.
     */
    private fun onDateSet(view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        selectedDateTime.set(Calendar.DAY_OF_MONTH, dayOfMonth)
        selectedDateTime.set(Calendar.MONTH, monthOfYear)
        selectedDateTime.set(Calendar.YEAR, year)
        val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
        getViewBinding().selectedDateText.text = dateFormat.format(selectedDateTime.timeInMillis)
        hasChanges = true
    }

    private fun showTimePicker() {
        ToolbarHelper.hideKeyboard(this)
        val currentHour = timePickerStart.get(Calendar.HOUR_OF_DAY)
        val currentMinute = timePickerStart.get(Calendar.MINUTE)
        // Opens at timePickerStart in 12-hour mode (the false flag).
        val timePickerDialog = TimePickerDialog(
            this, { timePicker, hourOfDay, minute -> onTimeSet(timePicker, hourOfDay, minute) }, currentHour, currentMinute, false
        )
        timePickerDialog.show()
    }

    /**
     * The picked hour and minute are tried on a copy of the selected date and accepted only if
     * that is later than now. For example, with today selected and the clock at 14:20, 14:10 is
     * refused and 15:00 is accepted. hasChanges is set even when the pick is refused.
     */
    private fun onTimeSet(view: TimePicker, hourOfDay: Int, minuteOfHour: Int) {
        val currentTime = System.currentTimeMillis()
        val pickedTime = Calendar.getInstance()
        pickedTime.timeInMillis = selectedDateTime.timeInMillis
        pickedTime.set(Calendar.HOUR_OF_DAY, hourOfDay)
        pickedTime.set(Calendar.MINUTE, minuteOfHour)
        if (currentTime < pickedTime.timeInMillis) {
            selectedDateTime.set(Calendar.HOUR_OF_DAY, hourOfDay)
            selectedDateTime.set(Calendar.MINUTE, minuteOfHour)
            // Gives text such as "03 : 05 PM" once uppercased.
            val dateFormat = SimpleDateFormat("hh : mm a", Locale.getDefault())
            val selectedTime = dateFormat.format(selectedDateTime.timeInMillis).uppercase(Locale.ROOT)
            getViewBinding().selectedTimeText.text = selectedTime
        } else {
            showMessage(getString(R.string.please_select_upcoming_time), true)
        }
        hasChanges = true
    }

    /**
     * The check stops the picker only when 10 are already attached. A multi-select can still
     * return more than the remaining room, and addAttachmentFromUri turns the extra ones away.
     */
    private fun openFilePicker() {
        if (attachments.size >= 10) {
            showMessage(getString(R.string.cant_add_more_than_tan), true)
        } else {
            ToolbarHelper.hideKeyboard(this)
            val pickerIntent = Intent()
            pickerIntent.setType("*/*")
            pickerIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            pickerIntent.action = Intent.ACTION_GET_CONTENT
            documentPickerLauncher.launch(Intent.createChooser(pickerIntent, "Choose File to Upload.."))
        }
    }

    /**
     * Opens a list of the repeat labels sized to the repeat text's width and a fixed height.
     * showAsDropDown normally places it below the anchor; the negative y offset lifts it above.
     * For example, a popup 300 px tall over a 40 px anchor gets -343, so its bottom sits 3 px
     * above the anchor's top.
     */
    private fun showRepeatPopup() {
        val popUpWindow = PopupWindow(this)
        val repeatTypeAdapter = RepeatTypeAdapter(this, repeatModes, false, repeatModeIndex)

        popUpWindow.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.drawable_select_repeat_mode_popup_bg))
        val repeatOptionListView = ListView(this).apply {
            dividerHeight = 3
            adapter = repeatTypeAdapter
            setOnItemClickListener { parent, view, position, id ->
                onRepeatItemSelected(popUpWindow, repeatTypeAdapter, position)
            }

        }
        // A focusable popup takes key events, so back closes it before reaching the activity.
        popUpWindow.isFocusable = true
        popUpWindow.setOnDismissListener {
            onRepeatPopupDismissed()
        }

        popUpWindow.width = getViewBinding().selectedRepeatText.width
        val desiredHeightPixels = resources.getDimensionPixelSize(R.dimen.popup_desired_height)
        popUpWindow.height =desiredHeightPixels
        popUpWindow.contentView = repeatOptionListView

        val yOffset = popUpWindow.height +getViewBinding().selectedRepeatText.height+3
        val xOffset = 0
        popUpWindow.showAsDropDown(getViewBinding().selectedRepeatText,xOffset,-yOffset)
    }

    /**
     * Updates the index, the label and the adapter's highlight, and marks the screen as changed.
     */
    private fun onRepeatItemSelected(popUpWindow: PopupWindow, repeatTypeAdapter: RepeatTypeAdapter, position: Int) {
        repeatModeIndex = position
        popUpWindow.dismiss()
        setRepeatText(repeatModeIndex)
        repeatTypeAdapter.setSelectedPosition(repeatModeIndex)
        hasChanges = true
    }

    private fun onRepeatPopupDismissed() {

    }



    private val fileViewerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onFileViewerResult(it)
    }

    private fun onFileViewerResult(result: ActivityResult) {
        isHomeClick = false
    }

    /**
     * Opens the file in another app through ACTION_VIEW, using the MIME type the content resolver
     * reports and a read grant so that app can open the URI. If no app can handle it,
     * ActivityNotFoundException is caught and nothing happens.
     */
    override fun onDocumentClick(attachDocumentModel: AttachDocumentModel) {
        val uri = FileUtils.getFileUri(this, attachDocumentModel.filePath)
        val mimeType = uri?.let { contentResolver.getType(it) }
        val intent = Intent(Intent.ACTION_VIEW)

        try {
            intent.setDataAndType(uri, mimeType)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            fileViewerLauncher.launch(intent)
        } catch (_: ActivityNotFoundException) {
            return
        }

    }

    /**
     * A past "sendSelectedDate" leaves selectedDateTime at the moment the field was created and
     * shows today's date. A future one keeps that day with the current hour and minute. Both then
     * add one hour. For example, a future day passed at 00:00 while the clock reads 09:40 becomes
     * 10:40 on that day.
     */
    private fun setInitialDateTime() {
        val selectedDateMillis = intent.getLongExtra("sendSelectedDate", System.currentTimeMillis())
        if (selectedDateMillis < System.currentTimeMillis()) {
            getViewBinding().selectedDateText.text = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(Date())
        } else {
            selectedDateTime.timeInMillis = selectedDateMillis
            val currentTime = Calendar.getInstance()
            val currentHour = currentTime.get(Calendar.HOUR_OF_DAY)
            val currentMinute = currentTime.get(Calendar.MINUTE)
            selectedDateTime.set(Calendar.HOUR_OF_DAY, currentHour)
            selectedDateTime.set(Calendar.MINUTE, currentMinute)
            getViewBinding().selectedDateText.text = DateFormatUtils.formatDate(selectedDateMillis)
        }
        selectedDateTime.add(Calendar.HOUR_OF_DAY, 1)
        timePickerStart.add(Calendar.HOUR_OF_DAY, 1)
        // The time text is taken from timePickerStart, which also moved one hour ahead of now.
        getViewBinding().selectedTimeText.text =
            SimpleDateFormat("hh : mm a", Locale.getDefault()).format(timePickerStart.time).uppercase(Locale.ROOT)
    }

    // UI setup methods
    private fun setClickListeners() {
        // Every view goes to onClick. The loading overlay has no branch there, so taps on it are
        // consumed and do nothing while files copy.
        getViewBinding().toolbarBinding.saveTask.setOnClickListener(this)
        getViewBinding().attachImage.setOnClickListener(this)
        getViewBinding().addMediaText.setOnClickListener(this)
        getViewBinding().toolbarBinding.backArrow.setOnClickListener(this)
        getViewBinding().calendarImage.setOnClickListener(this)
        getViewBinding().clockImage.setOnClickListener(this)
        getViewBinding().selectedRepeatText.setOnClickListener(this)
        getViewBinding().categoryText.setOnClickListener(this)
        getViewBinding().loadingLayout.setOnClickListener(this)
    }

    private fun setupCategoryList() {
        // Starts with the empty categories list; loadCategoriesAndTasks fills it when the sheet
        // opens.
        categoryAdapter = CategoryChipAdapter(this@AddTaskActivity, categories, selectedCategoryIndex, this)
        categorySheetBinding.rvCategory.adapter = categoryAdapter
    }

    private fun setupAttachmentList() {
        attachmentAdapter =AttachmentAdapter(this, attachments, this, this)
        getViewBinding().documentRecyclerView.adapter = attachmentAdapter
    }

    private fun setupTaskList() {
        // The empty view with the "no task found" text shows whenever the category has no tasks.
        categorySheetBinding.rvShowTasksOfCategory.setEmptyView(categorySheetBinding.emptyView.llEmptyViewMain)
        categorySheetBinding.rvShowTasksOfCategory.setEmptyData(getString(R.string.no_task_found), true, false)
        taskListAdapter = TasksAdapter(this, tasksOfCategory, this, false, this)
        categorySheetBinding.rvShowTasksOfCategory.adapter = taskListAdapter
    }

    /**
     * The delay is the gap between the task time and now. For example, a task 90 minutes ahead
     * gets 5,400,000 ms. The input data carries the title (under both TaskTitle and TaskName), the
     * time, the repeat label and the id, and the request is tagged with the tag string plus the
     * id.
     */
    private fun scheduleReminder(time: Long, title: String, taskId: Int, repeat: String) {
        val timeDifference = time - Calendar.getInstance().timeInMillis
        val workTag = getString(R.string.tag) + taskId
        val inputData = Data.Builder().putString("TaskTitle", title).putLong("TaskTime", time).putString("TaskRepeat", repeat).putInt("TaskId", taskId).putString("TaskName", title).build()
        val reminderRequest = OneTimeWorkRequest.Builder(WorkerSeconds::class.java).setInitialDelay(timeDifference, TimeUnit.MILLISECONDS).addTag(workTag).setInputData(inputData).build()
        WorkManager.getInstance(this).enqueue(reminderRequest)
    }

    /**
     * Indices 0 to 4 show the matching label; any other value leaves the text as it is.
     */
    private fun setRepeatText(repeatIndex: Int) {
        val noneINt = 0
        val dailyINt = 1
        val weeklyInt = 2
        val monthlyInt = 3
        val yearlyInt = 4
        when (repeatIndex) {
            noneINt, dailyINt, weeklyInt, monthlyInt, yearlyInt -> getViewBinding().selectedRepeatText.text = repeatModes[repeatIndex]
        }
    }

    // Initialization method
    private fun init() {
        ActivityUtils.setupActivity(this)
        ActivityUtils.loadAd(this, getViewBinding().adsBinding.adContainer)
        // Created before anything can touch the lazy coroutineScope, which captures this job on
        // first use.
        coroutineJob = Job()
        taskDatabase = TaskDatabase.getInstance(this)
        isEditMode = intent.getBooleanExtra("comeFromEdit", false)
        // The sheet gets its content here, before setupCategoryList and setupTaskList attach
        // adapters to the same binding.
        bottomSheetDialog = BottomSheetDialog(this, R.style.AppBottomSheetDialogTheme)
        categorySheetBinding = CategoryBottomSheetBinding.inflate(layoutInflater)
        val behavior = bottomSheetDialog?.behavior
        behavior?.isDraggable = false
        bottomSheetDialog?.setContentView(categorySheetBinding.root)

        setClickListeners()
        setUpToolbar()
        setupCategoryList()
        setupTaskList()
        // setInitialDateTime runs before loadEditTaskData so that edit mode can overwrite the
        // default date and time.
        setInitialDateTime()
        setupAttachmentList()
        populateRepeatModes()
        // Runs last because it needs repeatModes filled and attachmentAdapter created, and it
        // replaces the add-mode labels set by setUpToolbar.
        loadEditTaskData()
        getViewBinding().taskNameEditText.setMovementMethod(ScrollingMovementMethod())
        getViewBinding().taskNameEditText.setOnTouchListener { v: View, event: MotionEvent -> onTaskNameTouch(v, event) }
    }

    private fun setUpToolbar() {
        val toolbar = getViewBinding().toolbarBinding.toolbar
        ToolbarHelper.setupToolbar(this, toolbar)
        getViewBinding().toolbarBinding.toolbarTitle.visibility = android.view.View.VISIBLE
        getViewBinding().toolbarBinding.toolbarTitle.text = getString(R.string.add_task)
        getViewBinding().toolbarBinding.saveTask.visibility = android.view.View.VISIBLE
    }

    /**
     * The order here fixes the indices that setRepeatText and repeatModeIndex use.
     */
    private fun populateRepeatModes() {
        repeatModes.add(getString(R.string.none))
        repeatModes.add(getString(R.string.daily))
        repeatModes.add(getString(R.string.weekly))
        repeatModes.add(getString(R.string.monthly))
        repeatModes.add(getString(R.string.yearly))
    }

    override fun adLoad(isLoad: Boolean) {
    }

    /**
     * Edit mode leaves at once without asking. Add mode asks to save or discard only when
     * something changed or the name field holds text; otherwise it leaves and calls onActivityExit
     * when "isFromMain" is set. Inside the dialog, the discard button calls onDiscard.
     */
    override fun onBackPressed() {
        if (isEditMode) {
            super.onBackPressed()
            ActivityUtils.onActivityExit(this)
        } else {
            val taskName = getViewBinding().taskNameEditText.text
            if (taskName != null && taskName.isNotEmpty()) {
                hasChanges = true
            }
            if (hasChanges) {
                val title = getString(R.string.save_changes)
                val description = getString(R.string.discard_or_save)
                val discardLabel = getString(R.string.discardd)
                val saveLabel = getString(R.string.save)
                // The lambda saves the task through onSaveClick.
                showSaveDiscardDialog(this, title, description, discardLabel, saveLabel, this) {
                    onSaveClick(it)
                }
            } else {
                super.onBackPressed()
                if (intent.getBooleanExtra("isFromMain", false)) {
                    ActivityUtils.onActivityExit(this)
                }
            }
        }
        // Only when the screen is leaving: while the dialog stays open, attaching still works.
        if (isFinishing) {
            coroutineJob.cancel()
            coroutineScope.cancel()
        }
    }

    private fun saveTask() {
        if (TextUtils.isEmpty(getViewBinding().taskNameEditText.text.toString().trim())) {
            getViewBinding().taskNameEditText.error = getString(R.string.please_enter_task_name)
            getViewBinding().taskNameEditText.requestFocus()
        } else if (System.currentTimeMillis() > selectedDateTime.timeInMillis) {
            showMessage(getString(R.string.please_select_upcoming_time), true)
        } else {
            val title = getViewBinding().taskNameEditText.text.toString().trim()
            val category = getViewBinding().categoryText.text.toString()
            val repeatMode = getViewBinding().selectedRepeatText.text.toString()
            val time = selectedDateTime.timeInMillis
            // The database instance is fetched again before use.
            taskDatabase = TaskDatabase.getInstance(this)
            val attachmentPathList = mutableListOf<String>()
            for (attachment in attachments) {
                attachmentPathList.add(attachment.filePath)
            }
            val attachFileName = if (attachments.size > 0) {
                if (attachments.size == 1) {
                    attachments[0].fileName
                } else {
                    attachments[0].fileName + "  +" + (attachments.size - 1)
                }
            } else {
                null
            }
            val taskDao = taskDatabase?.taskDetailDao()
            val color = taskDao?.getCatColor(category)
            // The task model is built only when a colour is found for the category; otherwise
            // nothing is inserted and no reminder is scheduled.
            val taskDetailsModel = color?.let {
                TaskDetailsModel(
                    name = title,
                    categoryMode = category,
                    repeat = repeatMode,
                    date = time,
                    time = time,
                    attachDocName = attachFileName,
                    idOfRepeatCompletedTask = 0,
                    statusOfTask = 0,
                    categoryBackgroundColor = it
                )
            }
            // -------------- add Task ------------
            val currentTaskId = taskDetailsModel?.let { taskDatabase?.taskDetailDao()?.insert(it) }
            for (attachmentPath in attachmentPathList) {
                val attachment = AttachmentDocumentModel(0, currentTaskId?.toInt()!!, attachmentPath)
                taskDatabase?.taskDetailDao()?.insertAttachment(attachment)
            }
            if (currentTaskId != null) {
                scheduleReminder(time, title, currentTaskId.toInt(), repeatMode)
            }
            val comeFromCustomCalenderScreen = intent.getBooleanExtra("isComeFromCustomCalenderScreen", false)
            val comeFromTodoListScreen = intent.getBooleanExtra("isComeFromTodoListScreen", false)
            if (comeFromCustomCalenderScreen) {
                val resultIntent = getIntent()
                resultIntent.putExtra("addTaskId", currentTaskId?.toInt())
                setResult(Activity.RESULT_OK, resultIntent)
            } else if (!comeFromTodoListScreen) {
                val toDoIntent = Intent(this, TodoListActivity::class.java)
                toDoIntent.putExtra("isComeFromAddTaskScreen", true)
                startActivity(toDoIntent)
            } else {
                val resultIntent = getIntent()
                resultIntent.putExtra("addTaskId", currentTaskId?.toInt())
                setResult(Activity.RESULT_OK, resultIntent)
            }
            finish()
            ActivityUtils.onActivityExit(this)
        }
    }

    /**
     * Called by the discard button of the save/discard dialog. The calendar and list callers get
     * RESULT_OK with "showAds" set to true. Others go through super.onBackPressed, which is the
     * superclass method, so this class's prompting override does not run again.
     */
    override fun onDiscard() {
        val comeFromCustomCalenderScreen = intent.getBooleanExtra("isComeFromCustomCalenderScreen", false)
        val comeFromTodoListScreen = intent.getBooleanExtra("isComeFromTodoListScreen", false)
        if (comeFromCustomCalenderScreen || comeFromTodoListScreen) {
            val resultIntent = getIntent()
            resultIntent.putExtra("showAds", true)
            setResult(RESULT_OK, resultIntent)
            finish()
        } else {
            super.onBackPressed()
            ActivityUtils.onActivityExit(this)
        }
    }

    /**
     * The save button goes to the edit or add path according to isEditMode.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBackArrow -> onBackPressed()
            R.id.tvCategory -> showCategoryDialog()
            R.id.tvSelectedRepeat -> {
                ToolbarHelper.hideKeyboardFrom(this, getViewBinding().taskNameEditText)
                showRepeatPopup()
            }

            R.id.ivCalendar -> showDatePicker()
            R.id.ivClock -> showTimePicker()
            R.id.ivAttach, R.id.tvAddMedia -> openFilePicker()
            R.id.tvSaveTask -> {
                if (isEditMode) updateTaskInDatabase() else saveTask()
            }
        }
    }

    override fun onComplete() {
    }

    /**
     * init comes after super.onCreate, so the binding and window exist before the views and
     * dialogs are set up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }
}
