/*
 * Prepares an Android build for Maven in one pass. It unpacks each AAR under target/aar into
 * target/aar-x and copies the classes from its jars into the class or test-class output, then
 * patches its res XML so Debian's aapt accepts it. Next it runs aapt once over the app's res plus
 * every non-test library res, which gives the app's R.java, resources.ap_ and a merged R.txt.
 * Last, it rebuilds each library's R.java from that merged R.txt. The steps must run in this
 * order: the patched res has to exist before aapt runs, and the merged ids exist only after it.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build step run by Maven (exec-maven-plugin) before compiling: Maven puts no AAR on a class path, so this
 * unpacks every AAR that target/aar holds, puts its classes into target/classes (androidx.test ones into
 * target/test-classes, for Robolectric), runs Debian's aapt once over the app's res and every AAR's res,
 * which writes the app's R.java and target/resources.ap_, and writes each library's R.java with the ids
 * of that merged package.
 * Usage: java PrepareAndroid.java PROJECT_DIR FRAMEWORK_RES_APK
 */
public class PrepareAndroid {
    static final String APP = "com.example.xnPbTeacherEdition";

    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]);
        Path target = base.resolve("target");
        Path unpacked = target.resolve("aar-x");
        Path genR = target.resolve("generated-sources/r");
        List<Path> aars = new ArrayList<>();
        try (DirectoryStream<Path> ds = Files.newDirectoryStream(target.resolve("aar"), "*.aar")) {
            for (Path p : ds) aars.add(p);
        }
        // Sorting fixes the order of the -S arguments, and it decides which AAR wins when two AARs
        // declare the same package.
        Collections.sort(aars);
        List<String> resArgs = new ArrayList<>();
        Map<String, Path> libRTxt = new TreeMap<>();
        for (Path aar : aars) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = unpacked.resolve(name);
            boolean test = name.startsWith("androidx.test");
            // The .done marker is created only after unpacking, class copying and patching all
            // finish, so an interrupted AAR is redone on the next run and a finished one is
            // skipped.
            if (!Files.exists(dir.resolve(".done"))) {
                unzip(Files.newInputStream(aar), dir, null);
                Path classes = target.resolve(test ? "test-classes" : "classes");
                List<Path> jars = new ArrayList<>();
                if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
                if (Files.isDirectory(dir.resolve("libs"))) {
                    try (DirectoryStream<Path> ds = Files.newDirectoryStream(dir.resolve("libs"), "*.jar")) {
                        for (Path p : ds) jars.add(p);
                    }
                }
                // Entries under META-INF/ are skipped, so the jars' manifests and signature files
                // never reach the class output, while their classes do.
                for (Path jar : jars) unzip(Files.newInputStream(jar), classes, "META-INF/");
                fixValues(dir.resolve("res"));
                Files.createFile(dir.resolve(".done"));
            }
            // Test AARs only add classes, so they give aapt no res and get no R.java.
            if (test) continue;
            Path res = dir.resolve("res");
            // A res directory without any regular file is not passed to aapt.
            if (Files.isDirectory(res) && hasFiles(res)) {
                resArgs.add("-S");
                resArgs.add(res.toString());
            }
            String pkg = manifestPackage(dir.resolve("AndroidManifest.xml"));
            if (pkg != null && Files.exists(dir.resolve("R.txt")) && Files.size(dir.resolve("R.txt")) > 0) {
                // putIfAbsent keeps the first R.txt for a package in sorted order, and an empty
                // R.txt is never recorded.
                libRTxt.putIfAbsent(pkg, dir.resolve("R.txt"));
            }
        }

        Files.createDirectories(genR);
        // The app's own res is the first -S, and aapt gives the leftmost directory priority.
        // --auto-add-overlay lets the library directories add resources the app lacks, and -m
        // writes R.java into package folders under -J.
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-J", genR.toString(), "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", args[1], "-S", base.resolve("src/main/res").toString()));
        cmd.addAll(resArgs);
        if (Files.isDirectory(base.resolve("src/main/assets"))) {
            cmd.add("-A");
            cmd.add(base.resolve("src/main/assets").toString());
        }
        cmd.addAll(Arrays.asList("-F", target.resolve("resources.ap_").toString(),
                "--output-text-symbols", target.toString()));
        // aapt's output appears in the build log, and a non-zero exit stops the build before any
        // library R.java is written.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        // The merged symbols: "int id name 0x7f...", "int[] styleable Name { ... }", "int styleable Name_attr 3".
        Map<String, String> merged = new HashMap<>();
        for (String line : Files.readAllLines(target.resolve("R.txt"))) {
            // With the limit of 4, the value keeps its spaces. For example, "int[] styleable Foo {
            // 0x7f010001, 0x7f010002 }" gives the key "styleable Foo" and the value "{ 0x7f010001,
            // 0x7f010002 }".
            String[] f = line.split(" ", 4);
            if (f.length == 4) merged.put(f[1] + " " + f[2], line);
        }
        for (Map.Entry<String, Path> e : libRTxt.entrySet()) {
            // aapt has already written the app's R.java through -J, so the app's package is left
            // out here.
            if (e.getKey().equals(APP)) continue;
            writeLibraryR(e.getKey(), e.getValue(), merged, genR);
        }
    }

    /**
     * Builds a library's R class in which the library's R.txt chooses only the symbols; their Java
     * type and value come from the merged line. Symbols missing from the merged package are
     * dropped, and a repeated symbol is written once. For example, "int id foo 0x7f0a0012" becomes
     * "public static int foo = 0x7f0a0012;" in the nested class id. The TreeMap orders the nested
     * classes by name.
     */
    static void writeLibraryR(String pkg, Path rTxt, Map<String, String> merged, Path genR) throws IOException {
        Map<String, StringBuilder> types = new TreeMap<>();
        Set<String> seen = new HashSet<>();
        for (String line : Files.readAllLines(rTxt)) {
            String[] f = line.split(" ", 4);
            if (f.length < 4) continue;
            String key = f[1] + " " + f[2];
            String m = merged.get(key);
            if (m == null || !seen.add(key)) continue;
            String[] mf = m.split(" ", 4);
            String value = mf[3];
            StringBuilder sb = types.computeIfAbsent(f[1], k -> new StringBuilder());
            sb.append("        public static ").append(mf[0]).append(' ').append(f[2]).append(" = ")
                    .append(value).append(";\n");
        }
        StringBuilder out = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> t : types.entrySet()) {
            out.append("    public static final class ").append(t.getKey()).append(" {\n")
                    .append(t.getValue()).append("    }\n");
        }
        out.append("}\n");
        Path file = genR.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(file.getParent());
        // The file goes under the library's package path in genR, for example a/b/R.java for
        // package a.b, so it is compiled together with the app's R.
        Files.write(file, out.toString().getBytes("UTF-8"));
    }

    /** Rewrites what Debian's aapt v1 rejects in newer AARs' values: {@code <id name=x/>}, formats of android: attrs,
     * forward {@code @id/x} in layouts. */
    static void fixValues(Path res) throws IOException {
        if (!Files.isDirectory(res)) return;
        List<Path> files;
        try (java.util.stream.Stream<Path> s = Files.walk(res)) {
            files = s.filter(p -> p.toString().endsWith(".xml")).collect(java.util.stream.Collectors.toList());
        }
        for (Path f : files) {
            String xml = new String(Files.readAllBytes(f), "UTF-8");
            // Any directory whose name starts with "layout", such as layout-land, takes the layout
            // rewrite. Every other XML file under res takes the values rewrites.
            boolean layout = f.getParent().getFileName().toString().startsWith("layout");
            String fixed = layout ? xml.replace("\"@id/", "\"@+id/") : xml.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                    .replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1")
                    .replaceAll("<attr format=\"[^\"]*\" (name=\"android:[^\"]+\")", "<attr $1")
                    // android:lStar (API 31) is not in framework-res 29: an own attr keeps androidx.core's
                    // R.styleable.ColorStateListItem_android_lStar.
                    .replace("<attr name=\"android:lStar\"/>", "<attr name=\"android_lStar\" format=\"float\"/>");
            // A file is written back only when a rewrite changed it.
            if (!fixed.equals(xml)) Files.write(f, fixed.getBytes("UTF-8"));
        }
    }

    /**
     * Returns the first package="..." value in the manifest text. It returns null when there is no
     * manifest or no match, and main then records no R.txt for that AAR.
     */
    static String manifestPackage(Path manifest) throws IOException {
        if (!Files.exists(manifest)) return null;
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(Files.readAllBytes(manifest), "UTF-8"));
        return m.find() ? m.group(1) : null;
    }

    static boolean hasFiles(Path dir) throws IOException {
        try (java.util.stream.Stream<Path> s = Files.walk(dir)) {
            return s.anyMatch(Files::isRegularFile);
        }
    }

    static void unzip(InputStream in, Path to, String skipPrefix) throws IOException {
        try (ZipInputStream zin = new ZipInputStream(in)) {
            ZipEntry e;
            while ((e = zin.getNextEntry()) != null) {
                // Directory entries need no handling because each file's parent directories are
                // created anyway. A null skipPrefix skips nothing.
                if (e.isDirectory() || (skipPrefix != null && e.getName().startsWith(skipPrefix))) continue;
                Path out = to.resolve(e.getName()).normalize();
                // An entry whose normalized path leaves the target directory, such as "../x", is
                // dropped.
                if (!out.startsWith(to)) continue;
                Files.createDirectories(out.getParent());
                // REPLACE_EXISTING lets a later jar overwrite a class of the same name that an
                // earlier jar wrote.
                Files.copy(zin, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
