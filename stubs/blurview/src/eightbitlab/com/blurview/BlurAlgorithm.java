// Stand-in for BlurView's eightbitlab.com.blurview.BlurAlgorithm.
package eightbitlab.com.blurview;

public interface BlurAlgorithm {
}
