/*
 * Starts one file download at a time through Android's DownloadManager and reports its progress
 * and completion back as component events. The constructor registers a DownloadCompleteReceiver
 * for the completion broadcast. Download() then enqueues the request and schedules a
 * ProgressPoller on the main-thread handler. The receiver and the poller read the download id, the
 * manager, the file name and the handler through the static accessors below. DownloadURL must be
 * set before Download() is called, because an empty URL is rejected.
 */
package com.norlario;

import android.app.DownloadManager;
import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.google.appinventor.components.runtime.AndroidNonvisibleComponent;
import com.google.appinventor.components.runtime.ComponentContainer;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.errors.YailRuntimeError;
import com.norlario.repack.DownloadCompleteReceiver;
import com.norlario.repack.ProgressPoller;

public class Norlario extends AndroidNonvisibleComponent {
    private Context context;
    private DownloadManager downloadManager;
    /**
     * Id returned by enqueue. The receiver compares each broadcast's id with it, and every new
     * Download() call replaces it.
     */
    private long downloadId;
    private String downloadUrl = "";
    /**
     * When empty, Download() fills it from the URL, and the derived name then stays for later
     * downloads until SaveFileAs sets another.
     */
    private String saveFileName = "";
    private Handler handler;

    public Norlario(ComponentContainer container) {
        super(container.$form());
        context = container.$context();
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // Bound to the main looper, so progress polls and the events they fire run on the UI
        // thread.
        handler = new Handler(Looper.getMainLooper());

        // Registra o BroadcastReceiver para eventos de conclusão de download
        context.registerReceiver(new DownloadCompleteReceiver(this), new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    public void Download() {
        try {
            if (downloadUrl.isEmpty()) {
                throw new YailRuntimeError("A URL do download não pode estar vazia.", "DownloadError");
            }

            if (saveFileName.isEmpty()) {
                saveFileName = Uri.parse(downloadUrl).getLastPathSegment();
            }

            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
            request.setTitle("Baixando arquivo");
            request.setDescription(saveFileName);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // Saves into the Downloads folder of the app's own external files directory.
            request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, saveFileName);

            downloadId = downloadManager.enqueue(request);

            if (downloadId == -1) {
                throw new YailRuntimeError("Falha ao iniciar o download.", "DownloadError");
            }

            // First progress check runs one second after enqueueing. The poller then reschedules
            // itself.
            handler.postDelayed(new ProgressPoller(this), 1000);

        } catch (Exception e) {
            // Catches every failure, including the two errors thrown above, and rethrows it with
            // e.toString() as the message. That message therefore begins with the original
            // exception's class name.
            throw new YailRuntimeError(e.toString(), "DownloadError");
        }
    }

    // Acessores usados pelo receptor de conclusão e pelo verificador de progresso
    public static long getDownloadId(Norlario owner) {
        return owner.downloadId;
    }

    public static DownloadManager getDownloadManager(Norlario owner) {
        return owner.downloadManager;
    }

    public static String getSaveFileName(Norlario owner) {
        return owner.saveFileName;
    }

    public static Handler getHandler(Norlario owner) {
        return owner.handler;
    }

    /**
     * Called by the receiver only when the download's status is successful.
     */
    public void DownloadComplete(String fileLocation, String fileName, long sizeOnDisk) {
        EventDispatcher.dispatchEvent(this, "DownloadComplete", fileLocation, fileName, sizeOnDisk);
    }

    /**
     * progress is a whole percentage from 0 to 100 computed by the poller.
     */
    public void OnDownloadProgressChanged(int progress) {
        EventDispatcher.dispatchEvent(this, "OnDownloadProgressChanged", progress);
    }

    public String DownloadURL() {
        return downloadUrl;
    }

    public void DownloadURL(String url) {
        downloadUrl = url;
    }

    public String SaveFileAs() {
        return saveFileName;
    }

    public void SaveFileAs(String fileName) {
        saveFileName = fileName;
    }
}
