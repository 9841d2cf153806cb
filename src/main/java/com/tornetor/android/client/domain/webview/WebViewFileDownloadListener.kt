/*
 * Turns WebView download requests into system DownloadManager jobs saved to the public Downloads
 * folder, with a notification shown while downloading and after completion, plus a short toast.
 * Links that DownloadManager rejects are dropped without any message.
 */
package com.tornetor.android.client.domain.webview

import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.webkit.DownloadListener
import android.webkit.URLUtil
import android.widget.Toast

class WebViewFileDownloadListener(private val mContext: Activity) : DownloadListener {

    companion object {
        private const val TAG = "GCS_WV_Download"
    }

    override fun onDownloadStart(url: String?, userAgent: String?, contentDisposition: String?, mimetype: String?,
                                 contentLength: Long) {
        // DownloadManager takes only http and https; a blob or data link downloads nothing
        val request: DownloadManager.Request = try {
            DownloadManager.Request(Uri.parse(url))
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            return
        }
        // guessFileName prefers the Content-Disposition name, then the URL's last path segment,
        // and uses the MIME type for the extension. Example: a header of attachment;
        // filename=a.pdf gives a.pdf.
        val fileName: String = URLUtil.guessFileName(url, contentDisposition, mimetype)

        // The WebView's own user agent is sent, so the server sees the same client that showed the
        // page.
        request.addRequestHeader("User-Agent", userAgent)
        request.setDescription("Download file")
        request.setTitle(fileName)
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)

        val downloadManager: DownloadManager = mContext.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // enqueue only queues the job and returns, so the toast appears before the file has
        // arrived.
        downloadManager.enqueue(request)
        Toast.makeText(mContext, "파일을 다운로드합니다", Toast.LENGTH_SHORT).show()
    }
}
