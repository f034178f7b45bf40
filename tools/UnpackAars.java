import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;

/**
 * Build helper, run as a JDK single-file program (java UnpackAars.java ...) from the pom.
 * For every AAR in aarDir (copied there by maven-dependency-plugin:copy-dependencies):
 *  - the classes of classes.jar and libs/*.jar go to mainClasses, or to testClasses
 *    when the file name starts with one of the test prefixes (androidx.test.);
 *  - res/ and AndroidManifest.xml go to aarDir/NAME/ (NAME = file name without .aar), for aapt.
 * Usage: java UnpackAars.java aarDir mainClasses testClasses [testPrefix...]
 */
public class UnpackAars {
    public static void main(String[] a) throws IOException {
        Path aarDir = Paths.get(a[0]), main = Paths.get(a[1]), test = Paths.get(a[2]);
        List<String> testPrefixes = Arrays.asList(a).subList(3, a.length);
        List<Path> aars = new ArrayList<>();
        try (DirectoryStream<Path> ds = Files.newDirectoryStream(aarDir, "*.aar")) { ds.forEach(aars::add); }
        Collections.sort(aars);
        for (Path aar : aars) {
            String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
            Path classesOut = testPrefixes.stream().anyMatch(name::startsWith) ? test : main;
            Path own = aarDir.resolve(name);
            try (ZipFile zf = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(zf.entries())) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        try (ZipInputStream in = new ZipInputStream(zf.getInputStream(e))) {
                            for (ZipEntry c; (c = in.getNextEntry()) != null; ) {
                                if (!c.isDirectory() && !c.getName().startsWith("META-INF/")) write(in, classesOut, c);
                            }
                        }
                    } else if (n.startsWith("res/") || n.equals("AndroidManifest.xml")) {
                        try (InputStream in = zf.getInputStream(e)) { write(in, own, e); }
                    }
                }
            }
        }
        System.out.println("UnpackAars: " + aars.size() + " AARs from " + aarDir);
    }

    static void write(InputStream in, Path dir, ZipEntry e) throws IOException {
        Path out = dir.resolve(e.getName()).normalize();
        if (!out.startsWith(dir)) throw new IOException("bad entry " + e.getName());
        Files.createDirectories(out.getParent());
        Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
        if (e.getTime() > 0) out.toFile().setLastModified(e.getTime());
    }
}
