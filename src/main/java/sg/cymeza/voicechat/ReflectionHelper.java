/*
 * Provides reflective lookup of methods and fields up the class hierarchy, a lazily created shared
 * instance, argument preparation through a makeDexElements call, and a Callback9 step that writes
 * a base-256 data-matrix segment. That step collects characters while zxing's look-ahead keeps
 * choosing base-256, prefixes a length, and scrambles each codeword before writing it.
 */
package sg.cymeza.voicechat;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;

public final class ReflectionHelper implements Callback9, ArgsProvider {
    public static ReflectionHelper instance;

    public static ReflectionHelper getInstance() {
        if (instance == null) {
            instance = new ReflectionHelper();
        }
        return instance;
    }

    /**
     * Walks from cls up through its superclasses and returns the first declared match, made
     * accessible, so private and inherited methods are both found.
     */
    public static Method findMethod(Class<?> cls, String str, Class<?>... clsArr) throws NoSuchMethodException {
        while (cls != null) {
            try {
                Method declaredMethod = cls.getDeclaredMethod(str, clsArr);
                if (!declaredMethod.isAccessible()) {
                    declaredMethod.setAccessible(true);
                }
                return declaredMethod;
            } catch (NoSuchMethodException unused) {
                cls = cls.getSuperclass();
            }
        }
        throw new NoSuchMethodException("Method " + str + " with parameters " + Arrays.asList(clsArr) + " not found.");
    }

    public static Field findField(Class<?> cls, String str) {
        try {
            while (cls != null) {
                try {
                    Field declaredField = cls.getDeclaredField(str);
                    if (!declaredField.isAccessible()) {
                        declaredField.setAccessible(true);
                    }
                    return declaredField;
                } catch (NoSuchFieldException unused) {
                    cls = cls.getSuperclass();
                }
            }
            // Reached only after the walk passes Object, so cls is null in the message;
            // sneakyThrow rethrows this checked exception unchecked.
            throw new NoSuchFieldException("Field " + str + " not found in " + cls);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override // sg.cymeza.voicechat.ArgsProvider
    public Object[] prepareArgs(Object obj, ArrayList arrayList, File file, ArrayList arrayList2) {
        return (Object[]) AudioDebugUtils.invokeMethodWithFile(obj, "makeDexElements", ArrayList.class, arrayList, file, ArrayList.class, arrayList2);
    }

    /** zxing's data-matrix look-ahead, which the library keeps package-private. */
    private static int lookAheadTest(CharSequence msg, int pos, int mode) {
        try {
            return (Integer) findMethod(com.google.zxing.datamatrix.encoder.HighLevelEncoder.class,
                    "lookAheadTest", CharSequence.class, int.class, int.class).invoke(null, msg, pos, mode);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override // sg.cymeza.voicechat.Callback9
    public void onResult(EncoderContext context) {
        int i;
        StringBuilder sb = new StringBuilder();
        // Reserves index 0 for the length field, which is filled in below.
        sb.append('\0');
        while (context.hasMoreCharacters()) {
            sb.append(context.getCurrentChar());
            context.pos++;
            // Mode 5 is zxing's base-256 mode; once the look-ahead prefers another mode, encoding
            // returns to ASCII (0) after taking the current character.
            if (lookAheadTest(context.msg, context.pos, 5) != 5) {
                context.lastEncoding = 0;
                break;
            }
        }
        int length = sb.length() - 1;
        // Adds the existing codewords, the data and one length byte to size the symbol.
        int length2 = context.codewords.length() + length + 1;
        context.updateSymbolInfo(length2);
        if (context.symbolInfo.getDataCapacity() - length2 > 0) {
            i = 1;
        } else {
            i = 0;
        }
        // The length is written only if more input follows or the symbol has spare capacity;
        // otherwise the zero placeholder stays.
        if (context.hasMoreCharacters() || i != 0) {
            if (length <= 249) {
                sb.setCharAt(0, (char) length);
            } else if (length <= 1555) {
                sb.setCharAt(0, (char) ((length / 250) + 249));
                sb.insert(1, (char) (length % 250));
            } else {
                throw new IllegalStateException("Message length not in valid ranges: ".concat(String.valueOf(length)));
            }
        }
        int length3 = sb.length();
        for (int i2 = 0; i2 < length3; i2++) {
            char charAt = sb.charAt(i2);
            // randomise each codeword by its position in the output
            int value = (context.codewords.length() + 1) * 149 % 255 + 1 + charAt;
            if (value > 255) {
                value -= 256;
            }
            context.writeCodeword((char) value);
        }
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
