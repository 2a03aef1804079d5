/*
 * Downloads the resource at a request's URL into a file named by the request's path under the
 * cover directory. It then reports that file through the use-case callback.
 */
package com.example.uni_plugin_music_player.use;

import com.example.uni_plugin_music_player.architecture.usecase.UseCase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class DownloadUseCase extends UseCase<DownloadUseCase.RequestValues, DownloadUseCase.ResponseValue> {

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        try
        {
            URL url = new URL(requestValues.getUrl());
            //得到图片的流
            InputStream inputStream = url.openStream();

            // The path is resolved under COVER_PATH. A missing parent directory makes the
            // FileOutputStream constructor throw, and that exception lands in the IOException
            // catch below.
            File file = new File(Configs.COVER_PATH,requestValues.getPath());
            OutputStream outputStream = new FileOutputStream(file);

            int len = 0;
            byte[] buffer = new byte[1024];
            try
            {
                // Copies in chunks of up to 1024 bytes; read returns -1 at end of stream, which
                // ends the loop.
                while ((len = inputStream.read(buffer)) > 0)
                {
                    outputStream.write(buffer, 0, len);
                }
            } finally
            {
                // Both streams are closed also when the copy fails.
                inputStream.close();
                outputStream.close();
            }
            // Reached only after a complete copy. On any IOException the callback is not called at
            // all.
            getUseCaseCallback().onSuccess(new ResponseValue(file));
        } catch (IOException e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Carries the source URL and the destination path, which is taken relative to the cover
     * directory.
     */
    public static final class RequestValues implements UseCase.RequestValues {
        private String url;
        private String path;

        public RequestValues(String url, String path) {
            this.url = url;
            this.path = path;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }

    public static final class ResponseValue implements UseCase.ResponseValue {

        private File file;

        public ResponseValue(File file) {
            this.file = file;
        }

        public File getFile() {
            return file;
        }

        public void setFile(File file) {
            this.file = file;
        }
    }
}
