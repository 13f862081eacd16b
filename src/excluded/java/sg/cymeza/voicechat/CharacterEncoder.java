package sg.cymeza.voicechat;

public final class CharacterEncoder extends EncoderUtils {
    @Override
    public final int encodeChar(char c, StringBuilder sb) {
        if (c == ' ') {
            sb.append((char) 3);
            return 1;
        }
        if (c >= '0') {
            if (c <= '9') {
                sb.append((char) (c - ','));
                return 1;
            }
            if (c >= 'a' && c <= 'z') {
                sb.append((char) (c - 'S'));
                return 1;
            }
        }
        if (c >= ' ') {
            if (c < '!') {
                sb.append("\u0001\u001e");
                return encodeChar((char) (c - 128), sb) + 2;
            } else if (c <= '/') {
                sb.append((char) 1);
                c -= '!';
            } else if (c < ':') {
                sb.append("\u0001\u001e");
                return encodeChar((char) (c - 128), sb) + 2;
            } else if (c <= '@') {
                sb.append((char) 1);
                c -= '+';
            } else if (c >= '[' && c <= '_') {
                sb.append((char) 1);
                c -= 'E';
            } else if (c != '`') {
                if (c < 'A') {
                    sb.append("\u0001\u001e");
                    return encodeChar((char) (c - 128), sb) + 2;
                } else if (c <= 'Z') {
                    sb.append((char) 2);
                    c -= '@';
                } else if (c < '{' || c > 127) {
                    // Characters outside the basic set go through the upper shift
                    sb.append("\u0001\u001e");
                    return encodeChar((char) (c - 128), sb) + 2;
                } else {
                    sb.append((char) 2);
                    c -= '`';
                }
            } else {
                sb.append((char) 2);
                c -= '`';
            }
        } else {
            sb.append((char) 0);
        }
        sb.append(c);
        return 2;
    }

    @Override
    public final int getMode() {
        return 2;
    }
}
