package com.norlario.repack;

import android.app.DownloadManager;
import android.database.Cursor;

import com.norlario.Norlario;

// Implementa a interface Runnable para verificação periódica.
public final class ProgressPoller implements Runnable {
    private Norlario owner; // Referência para o componente

    // Construtor que recebe a referência do componente
    public ProgressPoller(Norlario owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(Norlario.getDownloadId(owner));
        Cursor cursor = Norlario.getDownloadManager(owner).query(query);
        if (cursor.moveToFirst()) {
            long downloaded = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
            long total = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));

            if (total > 0) {
                int progress = (int) ((downloaded * 100) / total);
                owner.OnDownloadProgressChanged(progress);

                // Se o download não estiver completo, reagenda a próxima execução
                if (progress < 100) {
                    Norlario.getHandler(owner).postDelayed(this, 1000);
                }
            } else {
                Norlario.getHandler(owner).postDelayed(this, 1000);
            }
        }
        cursor.close();
    }
}
