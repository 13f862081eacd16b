/*
 * Builds per-range maps of video quality profiles for one camera and answers quality lookups from
 * them. The constructor stacks profile providers: a quirk provider over the camera's own, an
 * optional filtering layer, a compat layer, an optional high-depth layer, then
 * ResolvedProfilesProvider. Each supported range whose map has at least one quality is stored in
 * specifiedProfiles. capabilitiesFor serves fully specified ranges from that map. For partial
 * ranges it builds a map, or records a null miss, in unspecifiedProfiles on the first request. All
 * three ThumbnailProvider overrides go through capabilitiesFor.
 */
package sg.cymeza.voicechat

import android.os.Build
import android.util.Range
import android.util.Size
import androidx.camera.video.internal.compat.quirk.ExtraSupportedQualityQuirk
import androidx.camera.video.internal.encoder.InvalidConfigException
import java.util.Collections

class VideoCapabilitiesSource(videoCapabilitiesSource: Int, cameraInfoInternal: InternalCameraInfo) : ThumbnailProvider {
    @JvmField
    val specifiedProfiles = HashMap<RangeSpec, QualityProfileMap>()

    @JvmField
    val sourceProvider: ResolvedProfilesProvider

    /**
     * Treats quality1 as a pattern against a fully specified quality2: a depth or format of 0
     * matches anything, format 2 matches any format except 1, and other values must be equal. For
     * example, (format 2, depth 0) matches (format 3, depth 10) but not (format 1, depth 8).
     */
    private fun matches(quality1: RangeSpec, quality2: RangeSpec): Boolean {
        Preconditions2.checkState("Fully specified range is not actually fully specified.", quality2.isFullySpecified())
        if (quality1.depth != 0 && quality1.depth != quality2.depth) {
            return false
        }
        Preconditions2.checkState("Fully specified range is not actually fully specified.", quality2.isFullySpecified())
        if (quality1.format != 0) {
            if (quality1.format == 2) {
                if (quality2.format == 1) {
                    return false
                }
            } else if (quality1.format != quality2.format) {
                return false
            }
        }
        return true
    }

    @JvmField
    val unspecifiedProfiles = HashMap<RangeSpec, QualityProfileMap?>()

    init {
        val z = videoCapabilitiesSource == 0 || videoCapabilitiesSource == 1
        Preconditions2.check("Not a supported video capabilities source: $videoCapabilitiesSource", z)
        val qsVar = cameraInfoInternal.profilesProvider
        val deviceQuirks = AppInitializer.client
        val quirkProvider = QuirkProfilesProvider()
        var tVar: ProfilesProvider = quirkProvider
        // quirkProvider forwards to the camera's provider through delegate and is the base every
        // later layer reads from.
        quirkProvider.delegate = qsVar
        val quirkList = deviceQuirks.findAll(ExtraSupportedQualityQuirk::class.java)
        if (!quirkList.isEmpty()) {
            Preconditions2.checkState(null, quirkList.size == 1)
            // Extra profiles only apply to one device; null leaves the provider untouched
            val newHashMap: Map<Int, EncoderProfileSet>? = run {
                if ("motorola".equals(Build.BRAND, true) && "moto c".equals(Build.MODEL, true)) {
                    // Only camera id "1" continues, and only while profile 4 is absent.
                    if ("1" != cameraInfoInternal.cameraId || qsVar.hasProfiles(4)) {
                        return@run null
                    }
                    val videoCapabilitiesRtc = qsVar.getProfiles(1)
                    if (videoCapabilitiesRtc == null || videoCapabilitiesRtc.videoProfiles.isEmpty()) {
                        return@run null
                    }
                    val videoProfileRtc = videoCapabilitiesRtc.videoProfiles[0] ?: return@run null
                    val videoEncoderInfoImpl = EncoderConfigs.fromProfile(videoProfileRtc)
                    val encoderInfoImpl = try {
                        EncoderInfoFinder.find(null, EncoderSpecs.toSpec(videoEncoderInfoImpl))
                    } catch (e: InvalidConfigException) {
                        Logger7.warn("VideoEncoderInfoImpl", "Unable to find a VideoEncoderInfoImpl", e)
                        null
                    }
                    // Falls back to a fixed default range when no encoder info is found or the
                    // lookup throws.
                    val range: Range<Int> = encoderInfoImpl?.range ?: androidx.camera.video.g.y
                    val recommendedSize = ResolutionPresets.DEFAULT_SIZE
                    val videoProfileForSize = VideoProfileFactory.create(videoProfileRtc, recommendedSize, range)
                    val videoCapabilitiesRtc2 = EncoderProfileSet.Factory.create(
                        videoCapabilitiesRtc.duration,
                        videoCapabilitiesRtc.format,
                        videoCapabilitiesRtc.audioProfiles,
                        Collections.singletonList(videoProfileForSize)
                    )
                    val newHashMap2 = HashMap<Int, EncoderProfileSet>()
                    newHashMap2[4] = videoCapabilitiesRtc2
                    val imageSize = Size(videoProfileRtc.width, videoProfileRtc.height)
                    // Key 1 also gets the new set only if the default size has more pixels than
                    // the original profile; if the default were 1280x720 (921600) and the profile
                    // 640x480 (307200), key 1 would be overridden.
                    if (recommendedSize.width * recommendedSize.height > imageSize.width * imageSize.height) {
                        newHashMap2[1] = videoCapabilitiesRtc2
                    }
                    newHashMap2
                } else {
                    // On any other device the empty map still replaces overrides, unlike the null
                    // returned above, which leaves them as they were.
                    Collections.emptyMap()
                }
            }
            if (newHashMap != null) {
                quirkProvider.overrides = HashMap(newHashMap)
            }
        }
        // Source 1 limits results to the listed qualities, the default range and the sizes
        // returned by getSupportedSizes(34).
        if (videoCapabilitiesSource == 1) {
            val qualities = ArrayList(VideoQuality.QUALITY_LIST)
            val ranges = Collections.singleton(RangeSpec.DEFAULT)
            val sizes = cameraInfoInternal.getSupportedSizes(34)
            tVar = FilteredProfilesProvider(quirkProvider, qualities, ranges, sizes)
        }
        val compatProvider = CompatProfilesProvider(tVar, deviceQuirks)
        var rangeSource: ProfilesProvider = compatProvider
        // The high-depth layer is added once, as soon as any supported range has format 3 and
        // depth 10.
        for (spec in cameraInfoInternal.supportedRanges) {
            if (spec.format == 3 && spec.depth == 10) {
                rangeSource = HighDepthProfilesProvider(compatProvider)
                break
            }
        }
        sourceProvider = ResolvedProfilesProvider(rangeSource, cameraInfoInternal, deviceQuirks)
        // Must run after sourceProvider is assigned, because each RangeProfilesProvider reads from
        // it.
        for (qualityX in cameraInfoInternal.supportedRanges) {
            val videoQualityRangeMap = QualityProfileMap(RangeProfilesProvider(sourceProvider, qualityX))
            if (ArrayList(videoQualityRangeMap.profiles.keys).isNotEmpty()) {
                specifiedProfiles[qualityX] = videoQualityRangeMap
            }
        }
        cameraInfoInternal.onInitialized()
    }

    /**
     * Partial ranges are checked against specifiedProfiles' keys; the first match builds a map for
     * the partial range itself, not for the matched key, and the map or a null miss is cached.
     */
    fun capabilitiesFor(quality: RangeSpec): QualityProfileMap? {
        if (quality.isFullySpecified()) {
            return specifiedProfiles[quality]
        }
        if (unspecifiedProfiles.containsKey(quality)) {
            return unspecifiedProfiles[quality]
        }
        for (qualityKey in specifiedProfiles.keys) {
            if (matches(quality, qualityKey)) {
                val videoQualityRangeMap = QualityProfileMap(RangeProfilesProvider(sourceProvider, quality))
                unspecifiedProfiles[quality] = videoQualityRangeMap
                return videoQualityRangeMap
            }
        }
        unspecifiedProfiles[quality] = null
        return null
    }

    override fun listItems(quality: RangeSpec): ArrayList<VideoQuality> {
        val capabilities = capabilitiesFor(quality)
        // An unknown range yields an empty list rather than null.
        return capabilities?.let { ArrayList(it.profiles.keys) } ?: ArrayList()
    }

    /**
     * Null when the range has no capabilities map; otherwise whatever findByQuality returns.
     */
    override fun createPreview(hh: VideoQuality, quality: RangeSpec): ResolvedVideoProfiles? {
        val capabilities = capabilitiesFor(quality)
        return capabilities?.findByQuality(hh)
    }

    override fun createThumbnail(size: Size, quality: RangeSpec): ResolvedVideoProfiles? {
        val capabilities = capabilitiesFor(quality)
        return capabilities?.findBySize(size)
    }
}
