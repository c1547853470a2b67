/*
 * Plays one video in full screen, taking its source and description from the intent extras that
 * createIntent writes. onCreate builds an ExoPlayer over a progressive source fetched through the
 * shared cached OkHttp client, then seeks to the restored position. Each onStart prepares playback
 * and shows the loading view until the player reports ready. onStop stops the player, and
 * onDestroy releases it.
 */
package com.torradex.actioncards.feed.feature.videoplayer

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.torradex.actioncards.feed.services.HttpService
import com.torradex.actioncards.renderer.components.attributes.MediaAttributes
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSource
import databinding.ActivityVideoPlayerBinding
import koin.KoinAware
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class VideoPlayerActivity : AppCompatActivity(), KoinAware {
    private var binding: ActivityVideoPlayerBinding? = null
    /**
     * Throws if read before onCreate sets binding.
     */
    private val bindingOrThrow get() = binding!!
    /**
     * The extra keys must match those that createIntent writes.
     */
    private val viewModel: VideoPlayerViewModel by viewModel {
        parametersOf(
            intent.getStringExtra("media_src"),
            intent.getStringExtra("media_description")
        )
    }

    private lateinit var player: ExoPlayer
    /**
     * The position in milliseconds, taken in onPause and saved across recreation under
     * "play_time".
     */
    private var playbackPosition: Long = 0L

    /**
     * Reacts only to STATE_READY and leaves other states alone.
     */
    private val loadingListener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            if (playbackState == Player.STATE_READY) {
                bindingOrThrow.loadingView.visibility = View.INVISIBLE
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVideoPlayerBinding.inflate(layoutInflater)
        setContentView(bindingOrThrow.root)

        player = ExoPlayer.Builder(this).build()
        bindingOrThrow.playerView.player = player

        val client = HttpService.getInstance(this)
        val factory = OkHttpDataSource.Factory(client.cachedClient)
        val mediaSource = ProgressiveMediaSource.Factory(factory)
            .createMediaSource(MediaItem.fromUri(viewModel.uri))

        player.setMediaSource(mediaSource)

        if (savedInstanceState != null) {
            playbackPosition = savedInstanceState.getLong("play_time")
        }
        // With no saved position, or a saved 0, playback starts from 1.
        val timeToSeekTo = if (playbackPosition > 0) playbackPosition else 1L
        player.seekTo(timeToSeekTo)
        bindingOrThrow.playerView.contentDescription = viewModel.description



    }

    override fun onPause() {
        super.onPause()
        playbackPosition = player.currentPosition
        // Below API 24 the player stops at pause. On newer versions it keeps playing until onStop.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            player.stop()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putLong("play_time", playbackPosition)
    }

    override fun onStart() {
        super.onStart()
        // onStop stopped the player, so it has to be prepared again each time the activity becomes
        // visible.
        preparePlayer()

    }

    private fun preparePlayer() {
        player.apply {
            playWhenReady = true
            prepare()
        }
        bindingOrThrow.loadingView.visibility = View.VISIBLE

        // onStop removes this listener, so it is not added twice across restarts.
        player.addListener(loadingListener)

    }

    override fun onStop() {
        super.onStop()
        player.removeListener(loadingListener)
        player.stop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // After release the player must not be used again.
        player.release()
    }

    companion object {

        fun createIntent(context: Context?, props: MediaAttributes): Intent {
            val bundle = Bundle().apply {
                putString("media_src", props.src)
                // A missing alt text gives an empty description.
                putString("media_description", props.altText?.src ?: "")
            }

            return Intent(context, VideoPlayerActivity::class.java).apply {
                putExtras(bundle)
            }
        }
    }

}
