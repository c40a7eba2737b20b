package server;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * api.DownloadApi: the update check against the seeded version record, and the download of its
 * package (a zip made here of about 600 KB, standing in for the APK; its md5 is the one announced).
 */
public class DownloadRoutes implements StubServer.Routes {

    private final JsonObject mVersion;
    private final String mApkPath;
    private final byte[] mApk;
    private final String mMd5;

    public DownloadRoutes(StubServer server) throws IOException {
        mVersion = server.state().seed.getAsJsonObject("version");
        mApkPath = "download/" + mVersion.get("apk").getAsString();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        zip.putNextEntry(new ZipEntry("version.txt"));
        zip.write(mVersion.get("clientVersion").getAsString().getBytes("UTF-8"));
        // as large as a real package, so that it arrives in many reads
        byte[] payload = new byte[600000];
        new Random(mVersion.get("insideVersion").getAsInt()).nextBytes(payload);
        zip.putNextEntry(new ZipEntry("classes.dex"));
        zip.write(payload);
        zip.close();
        mApk = bytes.toByteArray();
        try {
            mMd5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(mApk)));
        } catch (Exception e) {
            throw new IOException(e);
        }
        server.route(this, "version/getVersionInfo", mApkPath);
    }

    @Override
    public Object handle(StubServer.Request req) {
        if (req.path.equals(mApkPath)) {
            return new StubServer.Reply("application/vnd.android.package-archive", mApk);
        }
        // A newer version for the same app type than insideVersion is an update (code 1).
        if (req.intParam("appType", -1) != mVersion.get("appType").getAsInt()
                || req.intParam("insideVersion", Integer.MAX_VALUE) >= mVersion.get("insideVersion").getAsInt()) {
            return new StubServer.Result(0, "已是最新版本", null);
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        for (String key : new String[]{"id", "appId", "clientVersion", "cotent", "insideVersion", "updateInstall", "addTime", "downloadIos"}) {
            bean.put(key, mVersion.get(key));
        }
        bean.put("downloadApp", req.baseUrl() + mApkPath);
        bean.put("md5", mMd5);
        return StubServer.ok(bean);
    }
}
