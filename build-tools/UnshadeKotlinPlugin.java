// UnshadeKotlinPlugin IN.jar OUT.jar: rewrites a Kotlin compiler plugin built for kotlin-compiler-embeddable
// (IntelliJ classes under org.jetbrains.kotlin.com.intellij) so that it runs in the kotlin-maven-plugin, whose
// kotlin-compiler keeps them under com.intellij. Only the constant-pool strings of the class files change.
// Run with `java UnshadeKotlinPlugin.java IN OUT` (single-file source launch).
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.zip.*;

public class UnshadeKotlinPlugin {
    static final byte[] FROM = "org/jetbrains/kotlin/com/intellij/".getBytes(StandardCharsets.US_ASCII);
    static final byte[] TO = "com/intellij/".getBytes(StandardCharsets.US_ASCII);

    public static void main(String[] args) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(args[0]));
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(args[1]))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                byte[] data = in.readAllBytes();
                if (e.getName().endsWith(".class")) data = rewriteClass(data);
                out.putNextEntry(new ZipEntry(e.getName()));
                out.write(data);
                out.closeEntry();
            }
        }
    }

    static byte[] rewriteClass(byte[] b) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(b));
        ByteArrayOutputStream bos = new ByteArrayOutputStream(b.length);
        DataOutputStream out = new DataOutputStream(bos);
        out.writeInt(in.readInt());      // magic
        out.writeInt(in.readInt());      // minor, major
        int count = in.readUnsignedShort();
        out.writeShort(count);
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                case 1: {
                    byte[] s = new byte[in.readUnsignedShort()];
                    in.readFully(s);
                    byte[] r = replace(s);
                    out.writeShort(r.length);
                    out.write(r);
                    break;
                }
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18:
                    copy(in, out, 4); break;
                case 5: case 6:
                    copy(in, out, 8); i++; break;
                case 7: case 8: case 16: case 19: case 20:
                    copy(in, out, 2); break;
                case 15:
                    copy(in, out, 3); break;
                default:
                    throw new IOException("constant pool tag " + tag);
            }
        }
        out.write(in.readAllBytes());
        return bos.toByteArray();
    }

    static void copy(DataInputStream in, DataOutputStream out, int n) throws IOException {
        byte[] buf = new byte[n];
        in.readFully(buf);
        out.write(buf);
    }

    static byte[] replace(byte[] s) {
        ByteArrayOutputStream r = new ByteArrayOutputStream(s.length);
        int i = 0;
        outer:
        while (i < s.length) {
            if (i + FROM.length <= s.length) {
                boolean match = true;
                for (int j = 0; j < FROM.length; j++) if (s[i + j] != FROM[j]) { match = false; break; }
                if (match) { r.write(TO, 0, TO.length); i += FROM.length; continue outer; }
            }
            r.write(s[i++]);
        }
        return r.toByteArray();
    }
}
