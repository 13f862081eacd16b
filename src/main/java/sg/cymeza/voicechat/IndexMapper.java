package sg.cymeza.voicechat;

/**
 * The viewType argument selects which index array is returned.
 */
public interface IndexMapper {
	/**
	 * 获取索引映射
	 *
	 * @return int数组
	 */
	int[] toIndexArray(int viewType);
}
