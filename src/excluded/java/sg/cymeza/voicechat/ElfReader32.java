/*
 * Reads a 32-bit ELF file through an ElfInput, decoding every field in the byte order chosen at
 * construction. The constructor pulls the program-header table offset, section-header table
 * offset, program-header entry size and entry count from the file header. The other methods use
 * those values to locate one program header, section header zero, or one dynamic-table entry, and
 * copy a few 4-byte fields from it.
 */
package sg.cymeza.voicechat;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ElfReader32 extends StreamSession {
    public final ElfInput reader;

    /**
     * Header offsets follow the ELF32 layout: 28 is e_phoff, 32 is e_shoff, 42 is e_phentsize and
     * 44 is e_phnum. The byte order is kept in closed so each later read decodes the same way.
     */
    public ElfReader32(boolean bigEndian, ElfInput reader) throws IOException {
        this.closed = bigEndian;
        this.reader = reader;
        ByteBuffer allocate = ByteBuffer.allocate(4);
        allocate.order(bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        reader.readHalf(16L, allocate);
        this.endTime = reader.readWord(28L, allocate);
        this.startTime = reader.readWord(32L, allocate);
        this.flags = reader.readHalf(42L, allocate);
        this.sequenceNumber = reader.readHalf(44L, allocate);
        reader.readHalf(46L, allocate);
        reader.readHalf(48L, allocate);
        reader.readHalf(50L, allocate);
    }

    @Override
    public final ElfSectionHeader openInput() throws IOException {
        ElfSectionHeader header = new ElfSectionHeader32();
        ByteBuffer allocate = ByteBuffer.allocate(4);
        allocate.order(this.closed ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // Offset 28 within an ELF32 section header is sh_info, and startTime + 0 addresses section
        // header zero.
        header.info = this.reader.readWord(this.startTime + 0 + 28L, allocate);
        return header;
    }

    @Override
    public final ElfProgramHeader seekTo(long j) throws IOException {
        ElfProgramHeader header = new ElfProgramHeader32();
        ByteBuffer allocate = ByteBuffer.allocate(4);
        allocate.order(this.closed ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // Program header j starts at e_phoff + j * e_phentsize; for example, offset 52 with entry
        // size 32 puts header 2 at 116. The fields read are p_type at +0, p_offset at +4, p_vaddr
        // at +8 and p_memsz at +20.
        long j2 = this.endTime + (this.flags * j);
        header.type = this.reader.readWord(j2, allocate);
        header.offset = this.reader.readWord(j2 + 4, allocate);
        header.vaddr = this.reader.readWord(j2 + 8, allocate);
        header.memSize = this.reader.readWord(j2 + 20, allocate);
        return header;
    }

    @Override
    public final ElfDynamicEntry openOutput(int i, long j) throws IOException {
        ElfDynamicEntry entry = new ElfDynamicEntry32();
        ByteBuffer allocate = ByteBuffer.allocate(4);
        allocate.order(this.closed ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // Each ELF32 dynamic entry is 8 bytes, d_tag followed by d_val. Entry 3 of a table at 4096
        // is read at 4120 and 4124.
        long j2 = (j + 0) + (i * 8);
        entry.tag = this.reader.readWord(j2, allocate);
        entry.value = this.reader.readWord(j2 + 4, allocate);
        return entry;
    }
}
