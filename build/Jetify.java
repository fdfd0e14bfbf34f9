// Rewrites support-library AARs to AndroidX in place (run before build/android-prep.sh unpacks target/aar).
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;

public class Jetify {
    public static void main(String[] args) throws Exception {
        // One processor, built from the library's default support-to-AndroidX mapping, is reused
        // for every archive named on the command line.
        Processor p = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, false, null);
        for (String a : args) {
            // The processor needs a separate output file, so each archive is written to a sibling
            // .tmp file that the move below then puts over the input.
            File in = new File(a), tmp = new File(a + ".tmp");
            // Each archive is transformed alone, as a single input-to-output mapping.
            p.transform2(Collections.singleton(new FileMapping(in, tmp)), false, false);
            // Nothing is written for an archive already free of support references.
            if (tmp.exists()) Files.move(tmp.toPath(), in.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
