/*
 * Rotates a view about the Y axis between two angles while moving the camera in depth, pivoting on
 * a given centre point.
 */
package app.ui.util

import android.graphics.Camera
import android.graphics.Matrix
import android.view.animation.Animation
import android.view.animation.Transformation

class Flip3DAnimation(var fromDegrees: Float, var toDegrees: Float, var centerX: Float, var centerY: Float, var depth: Float, reverse: Boolean) : Animation() {
    var reverse = false
    private lateinit var mCamera: Camera

    override fun initialize(width: Int, height: Int, parentWidth: Int, parentHeight: Int) {
        super.initialize(width, height, parentWidth, parentHeight)
        // The camera is created here, so applyTransformation must not run before initialize.
        mCamera = Camera()
    }

    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        val fromDegrees: Float = this.fromDegrees
        // Example: going from 0 to 180 degrees at time 0.5 gives 90.
        val degrees: Float = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime
        val centerX: Float = this.centerX
        val centerY: Float = this.centerY
        val depth: Float = this.depth
        val camera: Camera = this.mCamera
        val matrix: Matrix = t.matrix
        camera.save()
        // Not reversed, the depth offset shrinks from depth to zero; reversed, it grows from zero
        // to depth, and depth 300 at time 0.5 gives 150 either way.
        if (reverse) {
            camera.translate(0.0f, 0.0f, depth * interpolatedTime)
        } else {
            camera.translate(0.0f, 0.0f, depth * (1.0f - interpolatedTime))
        }
        camera.rotateY(degrees)
        camera.getMatrix(matrix)
        camera.restore()
        // rotate around the given center instead of the view's origin
        matrix.preTranslate(-centerX, -centerY)
        matrix.postTranslate(centerX, centerY)
    }

    init {
        this.reverse = reverse
    }
}
