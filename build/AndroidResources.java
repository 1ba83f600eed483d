/*
 * Clears the output folders, unpacks the AARs and builds an aapt command one flag at a time, then
 * runs aapt. After that it edits the generated app R and writes an R for each library package. The
 * app's res folder is the first -S. Each main AAR's res folder follows in sorted file order, and
 * aapt lets the earliest folder win a resource clash. Assets are merged by copyTree, which never
 * overwrites, so app assets beat library assets and an earlier AAR beats a later one. Class files
 * go through copy, which replaces, so a later jar's class overwrites an earlier one's.
 */
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build step run by Maven in generate-sources (java build/AndroidResources.java BASEDIR TARGET).
 * Maven puts no AAR on a class path, so this unpacks the classes of every AAR that
 * target/aars/main and target/aars/test hold into target/classes and target/test-classes, then
 * runs Debian's aapt over the app's and the libraries' resources. aapt writes the app's R and
 * target/resources.ap_, the resources apk Robolectric reads; each library package gets a small R
 * whose nested classes extend the app's.
 */
public class AndroidResources {

    /**
     * aapt writes R under the manifest's package, and the R that is read and edited later is
     * looked up under this package's folder, so the two must agree.
     */
    static final String APP_PACKAGE = "com.renrator.alquran";

    public static void main(String[] args) throws Exception {
        Path base = Path.of(args[0]);
        Path target = Path.of(args[1]);
        Path gen = target.resolve("generated-sources/r");
        Path libRes = target.resolve("aar-res");
        Path assets = target.resolve("assets");
        // Emptying these folders on each run keeps an earlier build's R files, unpacked AAR
        // resources or merged assets, such as those of a removed AAR, out of this build's inputs.
        for (Path dir : List.of(gen, libRes, assets)) {
            delete(dir);
            Files.createDirectories(dir);
        }
        List<String> packages = new ArrayList<>();
        // -m makes package folders under -J, and -f overwrites old output. --auto-add-overlay lets
        // the library -S folders add resources the app lacks, not only override them.
        List<String> command = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-J", gen.toString(), "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-F", target.resolve("resources.ap_").toString(), "-A", assets.toString(),
                "-S", base.resolve("src/main/res").toString()));
        // App assets are copied before any library's, and copyTree skips files that already exist,
        // so an app asset keeps its place over a library file of the same path.
        if (Files.isDirectory(base.resolve("src/main/assets"))) {
            copyTree(base.resolve("src/main/assets"), assets);
        }
        // list sorts the entries, so AAR order, and with it res precedence and asset winners, is
        // the same on every run. A missing folder gives no AARs.
        for (Path aar : list(target.resolve("aars/main"))) {
            // Only a trailing .aar is removed, so lib-1.0.aar unpacks to aar-res/lib-1.0.
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path out = libRes.resolve(name);
            unpack(aar, target.resolve("classes"), out);
            // An AAR without a res folder adds no -S pair.
            if (Files.isDirectory(out.resolve("res"))) {
                command.add("-S");
                command.add(out.resolve("res").toString());
            }
            if (Files.isDirectory(out.resolve("assets"))) {
                copyTree(out.resolve("assets"), assets);
            }
            // Only the first package="..." match is taken. A package already seen is skipped, so
            // two AARs with one package produce one R. A missing AndroidManifest.xml makes
            // readString throw and ends the build.
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(out.resolve("AndroidManifest.xml")));
            if (m.find() && !packages.contains(m.group(1))) {
                packages.add(m.group(1));
            }
        }
        // Test AARs only add classes to test-classes. Their other files go under the full file
        // name, .aar included, so they don't mix with the main folders, and they are neither
        // passed to aapt nor scanned for a package.
        for (Path aar : list(target.resolve("aars/test"))) {
            unpack(aar, target.resolve("test-classes"), libRes.resolve(aar.getFileName().toString()));
        }
        // inheritIO sends aapt's messages to the build output. A non-zero exit stops the build
        // before the missing or stale R is read.
        Process aapt = new ProcessBuilder(command).inheritIO().start();
        if (aapt.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }
        Path appR = gen.resolve(APP_PACKAGE.replace('.', '/')).resolve("R.java");
        // Removing final from every nested class is what lets the library R classes written below
        // extend them. The plain text replace depends on aapt's exact "public static final class "
        // wording.
        String r = Files.readString(appR).replace("public static final class ", "public static class ");
        Files.writeString(appR, r);
        // Each nested class found, such as id, becomes one line: "public static class id extends
        // com.renrator.alquran.R.id {}". A library's R.id.x then resolves to the app's inherited
        // static field.
        Matcher nested = Pattern.compile("public static class (\\w+)").matcher(r);
        StringBuilder classes = new StringBuilder();
        while (nested.find()) {
            classes.append("    public static class ").append(nested.group(1)).append(" extends ")
                    .append(APP_PACKAGE).append(".R.").append(nested.group(1)).append(" {}\n");
        }
        for (String pkg : packages) {
            Path file = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
            // gen holds only the package folders aapt wrote, so a library's package path is
            // created here.
            Files.createDirectories(file.getParent());
            Files.writeString(file, "package " + pkg + ";\n\npublic final class R {\n" + classes + "}\n");
        }
    }

    /** Copies classes.jar and libs/*.jar's classes into classes, everything else into out. */
    static void unpack(Path aar, Path classes, Path out) throws IOException {
        // A nested jar is read from this same stream as the current entry's data. unjar does not
        // close its wrapper, because closing it would close this stream too.
        try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(aar))) {
            // Directory entries are skipped because copy creates each file's parent folders
            // itself.
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                if (e.isDirectory()) {
                    continue;
                }
                // Any entry whose name ends in .jar is unpacked into the class output, wherever it
                // sits in the AAR.
                if (e.getName().endsWith(".jar")) {
                    unjar(zip, classes);
                } else {
                    copy(zip, out.resolve(e.getName()));
                }
            }
        }
    }

    /**
     * Copies every file of the jar into the class folder, keeping its path. META-INF is skipped,
     * so no jar's manifest or signature files reach the class output.
     */
    static void unjar(InputStream jar, Path classes) throws IOException {
        ZipInputStream zip = new ZipInputStream(jar);
        for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
            if (!e.isDirectory() && !e.getName().startsWith("META-INF/")) {
                copy(zip, classes.resolve(e.getName()));
            }
        }
    }

    /**
     * Parent folders are created as needed. REPLACE_EXISTING makes the last writer of a path win.
     */
    static void copy(InputStream in, Path file) throws IOException {
        Files.createDirectories(file.getParent());
        Files.copy(in, file, StandardCopyOption.REPLACE_EXISTING);
    }

    /**
     * Keeps each file's path relative to from. A file already at the destination is left alone, so
     * the first copy of a path wins.
     */
    static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> files = Files.walk(from)) {
            for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                Path dest = to.resolve(from.relativize(f).toString());
                if (!Files.exists(dest)) {
                    Files.createDirectories(dest.getParent());
                    Files.copy(f, dest);
                }
            }
        }
    }

    /**
     * Returns the folder's direct entries in sorted order, or an empty list for a missing folder.
     * toList collects them before the stream closes.
     */
    static List<Path> list(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) {
            return List.of();
        }
        try (Stream<Path> files = Files.list(dir)) {
            return files.sorted().toList();
        }
    }

    /**
     * A path sorts before its descendants, since "a" is less than "a/b". Walking in reverse order
     * therefore deletes each folder's contents before the folder itself.
     */
    static void delete(Path dir) throws IOException {
        if (Files.exists(dir)) {
            try (Stream<Path> files = Files.walk(dir)) {
                for (Path f : (Iterable<Path>) files.sorted((a, b) -> b.compareTo(a))::iterator) {
                    Files.delete(f);
                }
            }
        }
    }
}
