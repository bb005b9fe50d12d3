/*
 * Reads a JSON network description from the app assets under bm_networks and builds a config from
 * its name, version, classpath and sdk_version fields. The config is then recorded in a shared
 * cache keyed by name. loadNetworkConfig drives the flow and calls readAssetText for the raw text.
 * Any failure along the way yields null rather than an exception.
 */
package unnamed;

import android.content.res.AssetManager;
import android.os.Handler;
import android.text.TextUtils;

import j$.util.concurrent.ConcurrentHashMap;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.json.JSONObject;

public abstract class BmNetworkLoader {
    /**
     * Shared by every caller; a later config with the same name replaces the earlier entry.
     */
    public static final ConcurrentHashMap networkCache = new ConcurrentHashMap<>();

    public static BmNetworkConfig loadNetworkConfig(AssetManager assetManager, String fileName) {
        BmNetworkConfig bidMachineNetworkData = null;
        try {
            String jsonText;
            // TextUtils.isEmpty treats null as empty, so an empty file name or a null result from
            // readAssetText skips parsing and leaves the result null.
            if (!TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(jsonText = BmNetworkLoader.readAssetText(assetManager, fileName))) {
                JSONObject json = new JSONObject(jsonText);
                String name = json.optString("name");
                String version = json.optString("version");
                String classpath = json.optString("classpath");
                String sdkVersion = json.optString("sdk_version");
                // All four fields are required; optString gives an empty string for an absent key,
                // so any missing key leaves the result null.
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(version) && !TextUtils.isEmpty(classpath) && !TextUtils.isEmpty(sdkVersion)) {
                    bidMachineNetworkData = new BmNetworkConfig(name, version, classpath, sdkVersion);
                }
            }
        }
        catch (Exception exception) {
        }

        // Only a config that was fully built is cached; malformed JSON is swallowed by the catch
        // above.
        if (bidMachineNetworkData != null) {
            networkCache.put(bidMachineNetworkData.name, bidMachineNetworkData);
        }
        return bidMachineNetworkData;
    }

    public static String readAssetText(AssetManager assetManager, String fileName) {
        try {
            // The file name is resolved inside the bm_networks asset folder; a failed open is
            // logged by the outer catch.
            InputStream inputStream = assetManager.open("bm_networks/" + fileName);
            Handler mainHandler = CollectionUtils2.mainHandler;
            ByteArrayOutputStream byteArrayOutputStream = null;
            String text;
            try {
                byteArrayOutputStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                while (true)
                {
                    int read = inputStream.read(buffer);
                    if (read == -1)
                        break;
                    byteArrayOutputStream.write(buffer, 0, read);
                }

                text = byteArrayOutputStream.toString("UTF-8");
            }
            catch (Throwable throwable) {
                // A failure while reading closes both streams and returns null without logging,
                // unlike a failure to open.
                CollectionUtils2.flushQuietly(byteArrayOutputStream);
                CollectionUtils2.closeQuietly(byteArrayOutputStream);
                CollectionUtils2.closeQuietly(inputStream);
                return null;
            }
            CollectionUtils2.flushQuietly(byteArrayOutputStream);
            CollectionUtils2.closeQuietly(byteArrayOutputStream);
            CollectionUtils2.closeQuietly(inputStream);
            return text;
        }
        catch (Throwable throwable) {
            Logger2.log(throwable);
            return null;
        }
    }
}
