/*
 * A GL effect defined only by a transform matrix per timestamp. Turning it into a shader program
 * builds a matrix pipeline that holds just this effect, with an empty second list, and passes the
 * flag through.
 */
package unnamed;

import android.content.Context;

import com.google.common.collect.ImmutableList;
import com.oplus.tbl.exoplayer2.util.UnstableApi;

@UnstableApi
public interface TransformMatrixEffect extends GlEffect {

    @Override
    default com.oplus.tbl.exoplayer2.effect.l toGlShaderProgram(Context context, boolean z) throws com.oplus.tbl.exoplayer2.at {
        return createEffectPipeline(context, z);
    }

    default FrameSize createSize(int width, int height) {
        return new FrameSize(width, height);
    }

    default com.oplus.tbl.exoplayer2.effect.a_2 createEffectPipeline(Context context, boolean z) throws com.oplus.tbl.exoplayer2.at {
        return MatrixProgramFactory.create(context, ImmutableList.of(this), ImmutableList.of(), z);
    }

    float[] getTransformMatrix(long j);
}
