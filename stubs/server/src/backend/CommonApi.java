package backend;

import com.alibaba.fastjson.JSONArray;

/** Backend stand-in endpoints shared by both sides: file uploads and the version checks. */
class CommonApi {

    static void register(BackendServer s) {
        // Multipart part "file": data is the stored file's URL (read as ImgFileRoot).
        s.on("/api/common/upload", p -> uploaded(p.getJSONArray("file")).get(0));
        // Multipart parts "files": data is the list of URLs (read as ImgsFileRoot).
        s.on("/api/common/uploads", p -> uploaded(p.getJSONArray("files")));
        // Teacher side (VersionBean): an update is offered only when currentIndex is above the app's versionCode.
        s.on("/api/schoolAdvice/getVersion", p -> s.store.get("versions", "teacher"));
        // Parent side (VersionRoot): an update is checked only when num is above the app's versionCode.
        s.on("/api/memberUser/getVersion", p -> s.store.get("versions", "parent"));
    }

    private static JSONArray uploaded(JSONArray urls) {
        if (urls == null || urls.isEmpty()) {
            throw new BackendServer.Fail("请选择要上传的文件");
        }
        return urls;
    }
}
