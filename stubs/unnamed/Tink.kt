// Stand-in for Tink's AES-GCM-SIV parameters and ECDSA keys under the names PlatformHelper uses; curve checks hand on to Tink.
package unnamed

import com.google.crypto.tink.internal.EllipticCurvesUtil
import java.math.BigInteger
import java.security.spec.ECParameterSpec
import java.security.spec.ECPoint
import java.security.spec.EllipticCurve

class OutputVariant(@JvmField val name: String)

class KeyParameters(@JvmField val keySizeBytes: Int, @JvmField val variant: OutputVariant)

enum class CurveType(@JvmField val spec: ECParameterSpec) {
    NIST_P256(EcMath.NIST_P256), NIST_P384(EcMath.NIST_P384), NIST_P521(EcMath.NIST_P521)
}

class EcParameters(@JvmField val curveType: CurveType)

class EcPublicKey(@JvmField val parameters: EcParameters, @JvmField val publicPoint: ECPoint)

class SecretHolder(@JvmField val value: BigInteger)

class EcPrivateKey(@JvmField val publicKey: EcPublicKey, @JvmField val privateValue: SecretHolder)

/** A point in Jacobian coordinates (x/z², y/z³); z = 0 is the point at infinity. */
class ProjectivePoint(@JvmField val x: BigInteger, @JvmField val y: BigInteger, @JvmField val z: BigInteger)

object EcMath {
    @JvmField val NIST_P256: ECParameterSpec = EllipticCurvesUtil.NIST_P256_PARAMS
    @JvmField val NIST_P384: ECParameterSpec = EllipticCurvesUtil.NIST_P384_PARAMS
    @JvmField val NIST_P521: ECParameterSpec = EllipticCurvesUtil.NIST_P521_PARAMS
    private val TWO = BigInteger.valueOf(2)
    private val INFINITY = ProjectivePoint(BigInteger.ONE, BigInteger.ONE, BigInteger.ZERO)

    @JvmStatic fun sameParameters(a: ECParameterSpec, b: ECParameterSpec) = EllipticCurvesUtil.isSameEcParameterSpec(a, b)

    @JvmStatic fun checkOnCurve(point: ECPoint, curve: EllipticCurve) = EllipticCurvesUtil.checkPointOnCurve(point, curve)

    @JvmStatic fun modulus(curve: EllipticCurve): BigInteger = EllipticCurvesUtil.getModulus(curve)

    @JvmStatic fun toProjective(point: ECPoint, p: BigInteger) =
        if (point == ECPoint.POINT_INFINITY) INFINITY else ProjectivePoint(point.affineX.mod(p), point.affineY.mod(p), BigInteger.ONE)

    @JvmStatic fun twice(q: ProjectivePoint, a: BigInteger, p: BigInteger): ProjectivePoint {
        if (q.z.signum() == 0 || q.y.signum() == 0) return INFINITY
        val yy = q.y * q.y % p
        val zz = q.z * q.z % p
        val s = BigInteger.valueOf(4) * q.x * yy % p
        val m = (BigInteger.valueOf(3) * q.x * q.x + a * zz * zz) % p
        val x = (m * m - TWO * s).mod(p)
        val y = (m * (s - x) - BigInteger.valueOf(8) * yy * yy).mod(p)
        return ProjectivePoint(x, y, TWO * q.y * q.z % p)
    }

    @JvmStatic fun add(q: ProjectivePoint, r: ProjectivePoint, a: BigInteger, p: BigInteger): ProjectivePoint {
        if (q.z.signum() == 0) return r
        if (r.z.signum() == 0) return q
        val qzz = q.z * q.z % p
        val rzz = r.z * r.z % p
        val u1 = q.x * rzz % p
        val u2 = r.x * qzz % p
        val s1 = q.y * r.z * rzz % p
        val s2 = r.y * q.z * qzz % p
        if (u1 == u2) return if (s1 == s2) twice(q, a, p) else INFINITY
        val h = (u2 - u1).mod(p)
        val t = (s2 - s1).mod(p)
        val hh = h * h % p
        val hhh = hh * h % p
        val x = (t * t - hhh - TWO * u1 * hh).mod(p)
        val y = (t * (u1 * hh - x) - s1 * hhh).mod(p)
        return ProjectivePoint(x, y, q.z * r.z * h % p)
    }
}
