/*
 * Pairs a LivePermission with each permission key's granted flag.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.component.permission.LivePermission

data class LivePermissionResult(val granted: Map<String, Boolean>, val permissions: LivePermission)
