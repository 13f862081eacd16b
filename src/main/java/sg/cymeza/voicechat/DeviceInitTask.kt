/*
 * Runs one start-up step chosen by the integer case and returns that step's value: Unit for the
 * Fresco setup and the empty cases, or a Boolean from the super-low-end device check in case 5.
 */
package sg.cymeza.voicechat

import java.util.Locale

/**
 * case selects a one-off init step, and the result type depends on it. Cases 1, 3 and 4 do
 * nothing, and any unknown case returns true.
 */
class DeviceInitTask(@JvmField val case : Int) : () -> Any {
    override fun invoke(): Any {
        return when(case){
            0 -> {
                // Unit is given explicitly so this branch yields Unit whatever init() returns.
                FrescoInitTask.init()
                Unit
            }
            // The ui value of a SessionModelComponent; nothing reads it.
            1 -> Unit
            3 -> {
                Unit
            }
            4 -> {
                Unit
            }
            5 -> {
                var superLowEnd = false
                // The debug override skips every check and marks the device as super low end
                // without reading memory or model.
                if (!DebugSettings.forceSuperLowEndDevice) {
                    val memory = DeviceUtils.getTotalMemoryMb()
                    // Above 4096 MB the result is always false, even for a listed model; for
                    // example, 6144 MB gives false.
                    if (memory > 4096) {
                        YYLog.info("PerformanceHelper", "isSuperLowEndDeviceOptEnabledV3 lowMem=false")
                    } else {
                        val model = PerformanceHelper.mModel
                        // The model is lowercased with the default locale before each lookup, so
                        // only lowercase list entries can match.
                        if (LowEndDeviceModels.superLowEndModels.contains(model.lowercase(Locale.getDefault()))
                            || LowEndDeviceModels.superLowEndModelsV2.contains(model.lowercase(Locale.getDefault()))
                            || LowEndDeviceModels.superLowEndModelsV4.contains(model.lowercase(Locale.getDefault()))
                        ) {
                            YYLog.info("PerformanceHelper", "isSuperLowEndDeviceOptEnabledV3 match model isSuperLowEndDevice=true")
                            superLowEnd = true
                        } else if (memory > 0 && memory < 3072) {
                            // Reached only for an unlisted model with memory from 1 to 3071 MB; a
                            // value of 0 or below, or from 3072 to 4096 MB, leaves the result
                            // false.
                            YYLog.info("PerformanceHelper", "isSuperLowEndDeviceOptEnabledV3 low memory isSuperLowEndDevice=true")
                            superLowEnd = true
                        }
                    }
                } else {
                    superLowEnd = true
                }
                superLowEnd
            }

            else -> {
                true
            }


        }
    }

}
