/*
 * main takes the AARs in aar/main and then aar/test in sorted order, unpacks each under aar/x, and
 * copies the class files of its jars into the matching classes folder. Along the way it collects
 * the res folders of the main AARs and pairs each main AAR's R.txt with its manifest package. One
 * aapt run then links the app's resources with those folders, writing R.java into
 * generated-sources/r, the linked resources to resources.ap_ and the merged symbol table to
 * aar/R.txt. writeLibraryR must run after aapt because it reads that table to give each library's
 * symbols the app's values. The steps pass data through files under the target dir.
 */
import com.android.tools.build.jetifier.core.config.Config;
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step run by the pom (maven-antrun-plugin): jetifies the Mosby AARs (built on the old
 * support library), unpacks every AAR's classes into target/classes (test AARs into
 * target/test-classes), links the app's and libraries' resources with Debian's aapt, writes R for
 * the app and for each library package from its own R.txt, and the Robolectric test config.
 * Arguments: basedir, target dir, framework-res.apk.
 */
public class Prepare {
    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]), target = Paths.get(args[1]);
        // aar holds the AARs in main and test subfolders, plus the unpacked copies (x), the
        // jetified copies and aapt's R.txt; gen receives every R.java.
        Path aarDir = target.resolve("aar"), gen = target.resolve("generated-sources/r");
        Files.createDirectories(gen);
        // The app's own res comes first in the -S list, and library folders are appended in the
        // order the AARs are listed.
        List<String> res = new ArrayList<>(List.of("-S", base.resolve("src/main/res").toString()));
        // Maps each library's R.txt to its manifest package, in the order they were found.
        Map<Path, String> libRTxt = new LinkedHashMap<>();
        for (String kind : List.of("main", "test")) {
            Path in = aarDir.resolve(kind);
            if (!Files.isDirectory(in)) continue;
            Path classes = target.resolve(kind.equals("main") ? "classes" : "test-classes");
            for (Path aar : list(in)) {
                // Example: foo.aar gives foo, which is used for the prefix test and as the unpack
                // folder's name.
                String name = aar.getFileName().toString().replace(".aar", "");
                // Only these two prefixes are rewritten, and the jetified copy in aar/jetified
                // replaces aar for every later step.
                if (name.startsWith("mvp-2") || name.startsWith("viewstate-2")) aar = jetify(aar, aarDir.resolve("jetified"));
                Path out = aarDir.resolve("x").resolve(name);
                unzip(aar, out);
                List<Path> jars = new ArrayList<>(List.of(out.resolve("classes.jar")));
                if (Files.isDirectory(out.resolve("libs"))) jars.addAll(list(out.resolve("libs")));
                // Jars are unpacked in sorted order without their META-INF, and a class file
                // already present is overwritten, so for duplicate class names the last AAR listed
                // wins. An AAR with no classes.jar is passed over by the exists check.
                for (Path jar : jars) if (Files.exists(jar)) unzipClasses(jar, classes);
                Path r = out.resolve("res");
                // Test AARs add classes only, so their resources and R.txt are ignored; an empty
                // res folder is left out of aapt's arguments.
                if (kind.equals("main") && Files.isDirectory(r) && list(r).size() > 0) {
                    res.add("-S");
                    res.add(r.toString());
                }
                Path rTxt = out.resolve("R.txt");
                if (kind.equals("main") && Files.exists(rTxt) && Files.size(rTxt) > 0) {
                    // An AAR with a non-empty R.txt must also carry AndroidManifest.xml, or
                    // readString throws; without a package attribute the library gets no R class.
                    String pkg = matchFirst(Files.readString(out.resolve("AndroidManifest.xml")), "package=\"([^\"]+)\"");
                    if (pkg != null) libRTxt.put(rTxt, pkg);
                }
            }
        }
        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        Path apk = target.resolve("resources.ap_");
        // -m writes R.java under package folders inside gen, and --output-text-symbols makes aapt
        // write the merged table as R.txt in the aar dir, which writeLibraryR reads next.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", args[2], "-J", gen.toString(), "-F", apk.toString(),
                "--output-text-symbols", aarDir.toString()));
        cmd.addAll(res);
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // A non-zero exit stops the build before any library R or test config is written;
        // inheritIO sends aapt's output to this process's console.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        writeLibraryR(aarDir.resolve("R.txt"), libRTxt, gen);

        String pkg = matchFirst(Files.readString(manifest), "package=\"([^\"]+)\"");
        // The config goes into test-classes so that it is on the test classpath.
        Path cfg = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        Files.writeString(cfg, "android_merged_manifest=" + manifest + "\nandroid_resource_apk=" + apk
                + "\nandroid_custom_package=" + pkg + "\n");
    }

    /** Writes package.R for each library with the symbols of its own R.txt and the app's values. */
    static void writeLibraryR(Path appRTxt, Map<Path, String> libs, Path gen) throws IOException {
        Map<String, String> values = new HashMap<>();
        for (String line : Files.readAllLines(appRTxt)) {
            // Each line is "type class name value", and the limit of 4 keeps the value whole:
            // "int[] styleable View { 0x7f010001, 0x7f010002 }" splits into int[], styleable, View
            // and the braced list. Every line needs at least three fields.
            String[] f = line.split(" ", 4);
            values.put(f[1] + " " + f[2], line);
        }
        // TreeMaps and TreeSets sort the output by package, class and field line, so reruns write
        // identical files; libraries that share a package are merged into one R.
        Map<String, TreeMap<String, TreeSet<String>>> byPackage = new TreeMap<>();
        for (Map.Entry<Path, String> lib : libs.entrySet()) {
            TreeMap<String, TreeSet<String>> classes = byPackage.computeIfAbsent(lib.getValue(), k -> new TreeMap<>());
            for (String line : Files.readAllLines(lib.getKey())) {
                String[] f = line.split(" ", 4);
                String app = values.get(f[1] + " " + f[2]);
                // A library symbol that aapt did not put in the app's table is dropped rather than
                // given a value.
                if (app == null) continue;
                String[] a = app.split(" ", 4);
                // The Java type follows the app's line, so a styleable array becomes an int[]
                // field initialised with the braced list.
                String type = a[0].equals("int[]") ? "int[]" : "int";
                String value = a[3].trim();
                classes.computeIfAbsent(f[1], k -> new TreeSet<>())
                        .add("public static final " + type + " " + f[2] + " = " + value + ";");
            }
        }
        for (Map.Entry<String, TreeMap<String, TreeSet<String>>> e : byPackage.entrySet()) {
            // Produces, e.g., package p; public final class R { public static final class id {
            // fields } }.
            StringBuilder sb = new StringBuilder("package " + e.getKey() + ";\npublic final class R {\n");
            for (Map.Entry<String, TreeSet<String>> c : e.getValue().entrySet()) {
                sb.append("public static final class ").append(c.getKey()).append(" {\n");
                for (String field : c.getValue()) sb.append(field).append('\n');
                sb.append("}\n");
            }
            Path out = gen.resolve(e.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, sb.append("}\n").toString());
        }
    }

    /**
     * Writes the rewritten AAR into dir under the same file name and returns that path.
     */
    static Path jetify(Path aar, Path dir) throws IOException {
        Files.createDirectories(dir);
        Path out = dir.resolve(aar.getFileName());
        Config config = ConfigParser.INSTANCE.loadDefaultConfig();
        Processor processor = Processor.Companion.createProcessor3(config, false, false, true, false, false, null);
        processor.transform2(Set.of(new FileMapping(aar.toFile(), out.toFile())), true, false);
        return out;
    }

    /**
     * Sorting fixes the AAR and jar order on every run, and the try block closes the stream, which
     * releases the directory handle.
     */
    static List<Path> list(Path dir) throws IOException {
        try (Stream<Path> s = Files.list(dir)) {
            return s.sorted().collect(Collectors.toList());
        }
    }

    /**
     * Returns group 1 of the first match, or null when the text has none.
     */
    static String matchFirst(String text, String regex) {
        Matcher m = Pattern.compile(regex).matcher(text);
        return m.find() ? m.group(1) : null;
    }

    static void unzip(Path zip, Path out) throws IOException {
        extract(zip, out, name -> true);
    }

    static void unzipClasses(Path jar, Path out) throws IOException {
        extract(jar, out, name -> !name.startsWith("META-INF/"));
    }

    /**
     * Directory entries are skipped because parents are created for each file. An entry whose
     * normalised path leaves out, such as ../x.class, is skipped. Files.copy reads the current
     * entry to its end.
     */
    static void extract(Path zip, Path out, java.util.function.Predicate<String> keep) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.isDirectory() || !keep.test(e.getName())) continue;
                Path f = out.resolve(e.getName()).normalize();
                if (!f.startsWith(out)) continue;
                Files.createDirectories(f.getParent());
                Files.copy(in, f, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
