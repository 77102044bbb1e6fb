// Rewrites the support-library names that a few AARs still carry (they rely on the Android build's Jetifier)
// to their androidx and material names, in the unpacked classes under the given directory.
import java.nio.file.*;
import java.util.*;
import org.objectweb.asm.*;
import org.objectweb.asm.commons.*;

/**
 * Each class file under the directory given as the first argument is read, and any class whose
 * bytes contain android/support/ is rewritten in place with the names in MAP.
 */
public class jetify {
    /**
     * Prefixes are tried top to bottom and the first match wins, so a class entry must come before
     * a broader package prefix that covers it; ViewPager sits above android/support/v4/view/ so it
     * goes to androidx/viewpager/widget rather than androidx/core/view.
     */
    static final String[][] MAP = {
        {"android/support/annotation/", "androidx/annotation/"},
        {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
        {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
        {"android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"},
        {"android/support/v4/content/", "androidx/core/content/"},
        {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
        {"android/support/v4/view/", "androidx/core/view/"},
        {"android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
        {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
    };

    public static void main(String[] args) throws Exception {
        Remapper remapper = new Remapper() {
            @Override
            public String map(String name) {
                for (String[] m : MAP) {
                    if (name.startsWith(m[0])) {
                        // Only the matched prefix is swapped and the rest is kept:
                        // android/support/v4/content/ContextCompat becomes
                        // androidx/core/content/ContextCompat.
                        return m[1] + name.substring(m[0].length());
                    }
                }
                return name;
            }
        };
        List<Path> classes = new ArrayList<>();
        // All paths are collected and the walk's stream is closed before any file is rewritten.
        try (var files = Files.walk(Paths.get(args[0]))) {
            files.filter(p -> p.toString().endsWith(".class")).forEach(classes::add);
        }
        for (Path p : classes) {
            byte[] in = Files.readAllBytes(p);
            // ISO-8859-1 turns each byte into one char, so this is a plain byte search of the
            // class file.
            if (!new String(in, "ISO-8859-1").contains("android/support/")) {
                continue;
            }
            // With flags 0, frames and max stack are not recomputed; the reader's values pass
            // through the remapper with only type names changed.
            ClassWriter out = new ClassWriter(0);
            new ClassReader(in).accept(new ClassRemapper(out, remapper), 0);
            Files.write(p, out.toByteArray());
        }
    }
}
