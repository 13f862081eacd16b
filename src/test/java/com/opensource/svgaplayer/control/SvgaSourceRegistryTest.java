package com.opensource.svgaplayer.control;

import static org.junit.Assert.assertNotNull;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sg.cymeza.voicechat.SvgaSourceDescriptor;

@RunWith(RobolectricTestRunner.class)
public class SvgaSourceRegistryTest {
    /** With no SVGA config set, a network animation gets its fetch chain, cached in the app's cache folder. */
    @Test
    public void aNetworkAnimationWithoutAConfigGetsItsFetchChain() {
        assertNotNull(SvgaSourceRegistry.SourceFactory.INSTANCE.createProducerSequence(
                new SvgaSourceDescriptor(Uri.parse("https://example.com/gift.svga"))));
    }
}
