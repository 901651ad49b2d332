/*
 * Effect provider described by a matrix from getMatrix; both default methods build the shader
 * through MatrixShaderFactory with an empty first list and a list holding only this provider.
 */
package unnamed;

import android.content.Context;

import com.google.common.collect.ImmutableList;
import com.oplus.tbl.exoplayer2.util.UnstableApi;

@UnstableApi
public interface MatrixTransformationProvider extends EffectProvider {
    @Override
    default com.oplus.tbl.exoplayer2.effect.l toEffect(Context context, boolean z) throws com.oplus.tbl.exoplayer2.at {
        // Passes the context and the boolean straight through, so both paths give the same shader.
        return createShaderProgram(context, z);
    }

    float[] getMatrix();

    default com.oplus.tbl.exoplayer2.effect.a_2 createShaderProgram(Context context, boolean z) throws com.oplus.tbl.exoplayer2.at {
        return MatrixShaderFactory.create(context, ImmutableList.of(), ImmutableList.of(this), z);
    }
}
