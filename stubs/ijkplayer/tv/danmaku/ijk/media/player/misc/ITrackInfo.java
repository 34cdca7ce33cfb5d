/*
 * Stand-in for ijkplayer's tv.danmaku.ijk.media.player.misc.ITrackInfo (ijkplayer is not served by
 * any registry). The SDK only names this type in IMZVideoManager's signatures (getTrackInfo, which
 * MZPlayerManager answers with an empty array), so it has no members.
 */
package tv.danmaku.ijk.media.player.misc;

public interface ITrackInfo {
}
