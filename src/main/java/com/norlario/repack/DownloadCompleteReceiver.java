package com.norlario.repack;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.norlario.Norlario;

// BroadcastReceiver que trata a conclusão do download.
public final class DownloadCompleteReceiver extends BroadcastReceiver {
    private Norlario owner; // Referência para o componente

    // Construtor que recebe a referência do componente
    public DownloadCompleteReceiver(Norlario owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

        // Verifica se o downloadId corresponde ao esperado
        if (id == Norlario.getDownloadId(owner)) {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(Norlario.getDownloadId(owner));
            Cursor cursor = Norlario.getDownloadManager(owner).query(query);

            if (cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                String fileLocation = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                long sizeOnDisk = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));

                // Chama o evento no componente
                owner.DownloadComplete(fileLocation, Norlario.getSaveFileName(owner), sizeOnDisk);
            }
            cursor.close();
        }
    }
}
