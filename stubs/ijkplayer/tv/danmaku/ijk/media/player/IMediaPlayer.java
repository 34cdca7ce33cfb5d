/*
 * Stand-in for ijkplayer's tv.danmaku.ijk.media.player.IMediaPlayer (ijkplayer is not served by any
 * registry). The SDK only names this type in IMZVideoManager's signatures (getMediaPlayer, which
 * MZPlayerManager answers with null), so it has no members.
 */
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {
}
