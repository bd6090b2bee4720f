/*
 * Exposes the DramalyTrackManager object through a top-level read-only property.
 */
package com.zenbenex.zhuamali.track

private val DTrackManager: DramalyTrackManager = DramalyTrackManager
val dTrackManager: DramalyTrackManager get() = DTrackManager
