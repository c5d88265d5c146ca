/*
 * Stand-in for YouTube's feed and thumbnail servers, which can't be reached here. Once per JVM it
 * installs a URLStreamHandlerFactory for http and https that answers the app's own URLs from files
 * in a folder: www.youtube.com/feeds/videos.xml?<key>=<value>[&...] gets <value>.xml and
 * i4.ytimg.com/vi/<id>/... gets <id>.jpg. A missing file throws FileNotFoundException, as a 404
 * would; any other host throws IOException, since there is no network here.
 */
package youtube;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

public class YoutubeServer {

    // A system property, so that every class loader (Robolectric has its own) sees the same folder.
    private static final String FOLDER = "youtube.server.folder";

    /**
     * Answers from folder from now on; a later call changes the folder.
     */
    public static synchronized void serve(File folder) {
        boolean installed = System.getProperty(FOLDER) != null;
        System.setProperty(FOLDER, folder.getAbsolutePath());
        if (!installed) {
            URL.setURLStreamHandlerFactory(protocol ->
                    protocol.equals("http") || protocol.equals("https") ? new Handler() : null);
        }
    }

    private static File file(URL url) throws IOException {
        File folder = new File(System.getProperty(FOLDER));
        String path = url.getPath();
        if (url.getHost().equals("www.youtube.com") && path.equals("/feeds/videos.xml")
                && url.getQuery() != null) {
            String parameter = url.getQuery().split("&")[0];
            return new File(folder, parameter.substring(parameter.indexOf('=') + 1) + ".xml");
        }
        if (url.getHost().equals("i4.ytimg.com") && path.startsWith("/vi/")) {
            return new File(folder, path.split("/")[2] + ".jpg");
        }
        throw new IOException("no network here: " + url);
    }

    private static class Handler extends URLStreamHandler {

        @Override
        protected URLConnection openConnection(URL url) {
            return new Connection(url);
        }
    }

    private static class Connection extends HttpURLConnection {

        Connection(URL url) {
            super(url);
        }

        @Override
        public void connect() {
        }

        @Override
        public void disconnect() {
        }

        @Override
        public boolean usingProxy() {
            return false;
        }

        @Override
        public InputStream getInputStream() throws IOException {
            return new FileInputStream(file(url));
        }
    }
}
