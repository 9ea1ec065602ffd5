/*
 * Drives the text-to-voice flow for the edit screen: it creates a server task, polls its status,
 * downloads the resulting audio to local files and inserts the task into the local database. Each
 * public call shows a blocking loading dialog, does its work on a background executor, and hides
 * the dialog before or as it posts the outcome. Results reach the screen only through the three
 * LiveData fields, so the screen must observe them rather than expect return values. Both download
 * methods post into the same downloadTaskFileData, so an observer cannot tell which call produced
 * a given result.
 */
package com.solneto.wordtovoice.ui;

import android.content.Context;
import android.os.SystemClock;

import androidx.lifecycle.MutableLiveData;

import com.solneto.wordtovoice.MyApplication;
import com.solneto.wordtovoice.database.TextVoiceTask;
import com.solneto.wordtovoice.util.PathUtils;
import com.solneto.xbqcore.base.AppExecutors;
import com.solneto.xbqcore.constants.TaskStatusEnum;
import com.solneto.xbqcore.net.DataResponse;
import com.solneto.xbqcore.net.HttpUtils;
import com.solneto.xbqcore.net.textvoice.NewTextVoiceDto;
import com.solneto.xbqcore.net.textvoice.TextVoiceApiService;
import com.solneto.xbqcore.net.textvoice.TextVoiceTaskDto;
import com.solneto.xbqcore.net.textvoice.TextVoiceTaskVO;
import com.solneto.xbqcore.utils.DialogUtils;
import com.solneto.xbqcore.utils.FileUtils;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditContentViewModel extends MixAudioViewModel {

    /**
     * Receives the response from newTextVoiceTask, whether it succeeded or failed, posted from the
     * background thread.
     */
    public final MutableLiveData<DataResponse<TextVoiceTaskVO>> newTaskLiveData = new MutableLiveData<>();
    /**
     * Shared by pollingAndDownload and downloadVoiceTaskFile. On success the data is the local
     * path the audio was written to; otherwise it carries a failure message.
     */
    public final MutableLiveData<DataResponse<String>> downloadTaskFileData = new MutableLiveData<>();
    /**
     * Holds the wall-clock time of each completed insert, so every save posts a new value even
     * when the same task is saved twice.
     */
    public final MutableLiveData<Long> saveTaskLiveData = new MutableLiveData<>();

    /** Polling gives up when the task has no result after this long. */
    private static final long POLL_TIMEOUT_MS = 5 * 60 * 1000;

    public void newTextVoiceTask(Context context, NewTextVoiceDto newTextVoiceDto) {
        DialogUtils.showLoading(context, "温馨提示", "正在合成语音，请稍候...", false);
        AppExecutors.runDbIO(() -> {
            // newtask is called synchronously and returns its DataResponse directly, which is why
            // this runs on the executor and not on the main thread.
            DataResponse<TextVoiceTaskVO> response = HttpUtils.getService(TextVoiceApiService.class).newtask(newTextVoiceDto);
            DialogUtils.hideLoading();
            newTaskLiveData.postValue(response);
        });
    }

    /**
     * Polls the server every 3 seconds until the task leaves PENDING, then downloads the result
     * into fresh temp files and, once the download has succeeded, rewrites the task's paths. After
     * POLL_TIMEOUT_MS without a non-null, non-PENDING status it reports a failure.
     */
    public void pollingAndDownload(Context context, TextVoiceTask task) {
        DialogUtils.showLoading(context, "提示", "正在合成语音，请稍候...", false);
        AppExecutors.runNetworkIO(() -> {
            // The same request object identifies the task for both the status polls and the final
            // file download.
            TextVoiceTaskDto taskDto = new TextVoiceTaskDto(task.getServerTaskId());
            TextVoiceApiService service = HttpUtils.getService(TextVoiceApiService.class);

            // 轮询获取任务状态
            TextVoiceTaskVO taskVO;
            // elapsedRealtime is monotonic, so changing the device clock neither shortens nor
            // extends the five-minute limit.
            long deadline = SystemClock.elapsedRealtime() + POLL_TIMEOUT_MS;
            while (true) {
                // The deadline is checked before each sleep. A poll can therefore start just under
                // the limit, and the timeout is reported on the following round.
                if (SystemClock.elapsedRealtime() > deadline) {
                    DialogUtils.hideLoading();
                    downloadTaskFileData.postValue(DataResponse.fail("转换超时，请重试"));
                    return;
                }
                try {
                    // Each round waits three seconds first, so even the first status request goes
                    // out three seconds after the call.
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                DataResponse<TextVoiceTaskVO> response = service.taskdetail(taskDto);
                // A failed response (HttpUtils also turns a network error into one), a null status
                // and PENDING all lead to another round until the deadline.
                if (response.success()) {
                    taskVO = response.getData();
                    if (taskVO.getTaskStatus() != null && taskVO.getTaskStatus() != TaskStatusEnum.PENDING) {
                        break;
                    }
                }
            }

            // Any non-PENDING status other than SUCCESS ends the flow here, leaving the task and
            // its existing files untouched.
            if (taskVO.getTaskStatus() != TaskStatusEnum.SUCCESS) {
                DialogUtils.hideLoading();
                downloadTaskFileData.postValue(DataResponse.fail("转换失败，请重试"));
                return;
            }

            // The voice file keeps the extension of the server's file path, while the mixed-audio
            // path always ends in .mp3. Only the voice file is downloaded here; the mixed path is
            // set on the task, but this method writes nothing to it.
            String fileExt = FileUtils.getFileExtension(taskVO.getFilePath());
            String filePath = PathUtils.newTempFile(context, fileExt).getAbsolutePath();
            String voiceWithMusicFilePath = PathUtils.newTempFile(context, ".mp3").getAbsolutePath();
            // taskfile is enqueued asynchronously, so this lambda returns at once and the
            // callbacks below finish the flow. The loading dialog stays up until one of them runs.
            HttpUtils.getService(TextVoiceApiService.class).taskfile(taskDto).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    DialogUtils.hideLoading();
                    if (response.isSuccessful()) {
                        if (HttpUtils.writeResponseBodyToDisk(response.body(), filePath)) {
                            // The previous voice and mixed files are replaced only now, so a failed
                            // download leaves the task and its files as they were.
                            FileUtils.deleteFile(task.getFilePath());
                            FileUtils.deleteFile(task.getVoiceWithMusicFilePath());
                            // Only the in-memory task gets the new paths, and nothing in this
                            // method writes them to the database.
                            task.setFilePath(filePath);
                            task.setVoiceWithMusicFilePath(voiceWithMusicFilePath);
                            downloadTaskFileData.postValue(DataResponse.success(filePath));
                        } else {
                            downloadTaskFileData.postValue(DataResponse.fail("下载文件失败"));
                        }
                    } else {
                        downloadTaskFileData.postValue(DataResponse.fail("下载文件失败。"));
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    DialogUtils.hideLoading();
                    downloadTaskFileData.postValue(DataResponse.fail("下载文件失败。" + t.getMessage()));
                }
            });
        });
    }

    /**
     * Fetches a task's audio straight into the caller's filePath by server task id. It does no
     * status polling and updates no task object.
     */
    public void downloadVoiceTaskFile(Context context, long taskId, String filePath) {
        DialogUtils.showLoading(context, "温馨提示", "正在合成语音，请稍候...", false);
        AppExecutors.runNetworkIO(() -> {
            // 定义请求任务的文件
            TextVoiceTaskDto taskDto = new TextVoiceTaskDto(taskId);
            HttpUtils.getService(TextVoiceApiService.class).taskfile(taskDto).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    DialogUtils.hideLoading();
                    if (response.isSuccessful()) {
                        if (HttpUtils.writeResponseBodyToDisk(response.body(), filePath)) {
                            downloadTaskFileData.postValue(DataResponse.success(filePath));
                        } else {
                            downloadTaskFileData.postValue(DataResponse.fail("下载文件失败"));
                        }
                    } else {
                        downloadTaskFileData.postValue(DataResponse.fail("下载文件失败。"));
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    DialogUtils.hideLoading();
                    downloadTaskFileData.postValue(DataResponse.fail("下载文件失败。" + t.getMessage()));
                }
            });
        });
    }

    /**
     * A null task is ignored and nothing is posted, so observers of saveTaskLiveData get no signal
     * in that case.
     */
    public void saveVoiceTask(Context context, TextVoiceTask textVoiceTask) {
        if (textVoiceTask != null) {
            DialogUtils.showLoading(context, "温馨提示", "正在合成语音，请稍候...", false);
            AppExecutors.runDbIO(() -> {
                // insertAll returns the generated row ids. The first id is narrowed to int and
                // stored on the task, so the in-memory object carries its new database id.
                textVoiceTask.setId((int) MyApplication.getAppDatabase().taskDao().insertAll(textVoiceTask)[0]);
                DialogUtils.hideLoading();
                saveTaskLiveData.postValue(System.currentTimeMillis());
            });
        }
    }
}
