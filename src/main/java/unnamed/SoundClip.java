package unnamed;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.Clip;

/**
 * A public, mutable pair holding an audio stream and its clip.
 */
final class SoundClip {

	
	/**
	 * Creates a sound clip holding the given audio stream and clip.
	 */
	public SoundClip(AudioInputStream stream, Clip clip){
		this.clip = clip;
		this.stream = stream;
	}
	
	public AudioInputStream stream = null;
	
	public Clip clip = null; 
	
}
