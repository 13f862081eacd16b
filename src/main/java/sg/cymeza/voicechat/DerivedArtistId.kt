/*
 * Empty interface declaring no members, usable only as a marker type.
 */
package sg.cymeza.voicechat

interface DerivedArtistId
