/*
 * Decides whether the process runs as 64-bit. On API 23 and later it asks Process.is64Bit.
 * Otherwise it uses reflection to find where the art library lives, and if that fails it scans the
 * supported ABI list for arm64. Any error inside the lazy block gives false, and lazy64 turns the
 * nullable result into a plain boolean.
 */
package sg.cymeza.voicechat

import android.os.Build

/**
 * 检测当前进程是否以 64 位运行。
 */
class Abi64Detector {

    companion object {
        @JvmField
        val lazyIs64Bit: ValueProvider6<Boolean?> = LazyProvider.create {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    android.os.Process.is64Bit()
                } else {
                    check64BitLib(instance)
                }
            } catch (e: Throwable) {
                AppContext2.context
                false
            }
        }
        @JvmField
        val instance: Abi64Detector = Abi64Detector()

        /**
         * True only when the provided value is exactly true, so both null and false read as false.
         */
        val lazy64: Boolean
            get() = lazyIs64Bit.value == true

        @JvmStatic
        fun check64BitLib(f: Abi64Detector): Boolean {
            return try {
                // 反射查找 art 库路径，位于 lib64 目录即为 64 位
                val method = ClassLoader::class.java.getDeclaredMethod("findLibrary", String::class.java)
                method.isAccessible = true
                val result = method.invoke(AppUtils5.getContext().classLoader, "art")
                // Any non-string result, such as null when the library is not found, counts as
                // false.
                if (result is String) (result as CharSequence).contains("lib64") else false
            } catch (e: Throwable) {
                // 反射失败时按支持的 ABI 列表判断
                AppContext2.context
                wget()
            }
        }

        private fun wget(): Boolean {
            // SUPPORTED_ABIS lists the device's ABIs, so this reflects what the device supports
            // rather than which mode this process was started in.
            for (abi in Build.SUPPORTED_ABIS) {
                if (abi.contains("arm64")
                ) {
                    return true
                }
            }
            return false
        }
    }
}
