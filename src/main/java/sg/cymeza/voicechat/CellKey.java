package sg.cymeza.voicechat;

/** Key of a push message: its type (row) and sub-type (col); -1 stands for "any". */
public final class CellKey {
    public static final CellKey ZERO = new CellKey(0, 0);
    public static final CellKey UNSET = new CellKey(-1, -1);

    public final int row;
    public final int col;

    public CellKey(int row) {
        this(row, -1);
    }

    public CellKey(int row, int col) {
        this.row = row;
        this.col = col;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CellKey)) return false;
        CellKey other = (CellKey) o;
        return row == other.row && col == other.col;
    }

    @Override
    public int hashCode() {
        return 31 * row + col;
    }

    @Override
    public String toString() {
        return "CellKey{" + row + "," + col + "}";
    }
}
