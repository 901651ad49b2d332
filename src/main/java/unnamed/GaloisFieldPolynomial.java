/*
 * Represents a polynomial over a GaloisField, with coefficients stored highest degree first and
 * leading zeros stripped, so the first entry is zero only for the zero polynomial. Addition XORs
 * aligned coefficients, multiplication by a monomial scales each coefficient through the field and
 * shifts, and toString prints each term as a power of a using the field's log table.
 */
package unnamed;

import java.util.Objects;

public final class GaloisFieldPolynomial {

    public final int[] coefficients;
    public final GaloisField field;

    public GaloisFieldPolynomial(GaloisField field, int[] coefficients) {
        // An empty array is rejected; a single zero is the accepted form of the zero polynomial.
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        }
        this.field = field;
        int coefficientsLength = coefficients.length;
        int i = 1;
        // Strip leading zero coefficients
        if (coefficientsLength > 1 && coefficients[0] == 0) {
            // Example: {0,0,3,1} advances i to 2 and keeps {3,1}; an all-zero array such as {0,0}
            // collapses to {0}.
            while (i < coefficientsLength && coefficients[i] == 0) {
                i++;
            }
            if (i == coefficientsLength) {
                this.coefficients = new int[]{0};
                return;
            }
            this.coefficients = new int[(coefficientsLength - i)];
            System.arraycopy(coefficients, i, this.coefficients, 0, this.coefficients.length);
            return;
        }
        // A single coefficient or a nonzero leading coefficient keeps the caller's array as
        // passed.
        this.coefficients = coefficients;
    }

    /**
     * Relies on the stripped form: a leading zero only survives in {0}.
     */
    public final boolean isZero() {
        return this.coefficients[0] == 0;
    }

    /**
     * The index counts from the constant term, so getCoefficient(0) is the last array entry; for
     * {3,1}, degree 1 gives 3.
     */
    public final int getCoefficient(int i) {
        int[] iArr = this.coefficients;
        return iArr[(iArr.length - 1) - i];
    }

    public final GaloisFieldPolynomial add(GaloisFieldPolynomial galoisFieldPolynomial) {
        // Both polynomials must share an equal field; a zero operand returns the other unchanged.
        if (!this.field.equals(galoisFieldPolynomial.field)) {
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        } else if (isZero()) {
            return galoisFieldPolynomial;
        } else {
            if (galoisFieldPolynomial.isZero()) {
                return this;
            }
            int[] iArr = this.coefficients;
            int[] iArr2 = galoisFieldPolynomial.coefficients;
            // Swap so iArr is the shorter array; the longer one's high-degree entries beyond the
            // overlap are copied as they are.
            if (iArr.length > iArr2.length) {
                int[] temp = iArr;
                iArr = iArr2;
                iArr2 = temp;
            }
            int[] iArr3 = new int[iArr2.length];
            int length = iArr2.length - iArr.length;
            System.arraycopy(iArr2, 0, iArr3, 0, length);
            for (int i = length; i < iArr2.length; i++) {
                // Aligned terms are matched from the low-degree end and XORed: {1,2,3} + {5,6}
                // gives {1,2^5,3^6} = {1,7,5}.
                iArr3[i] = iArr[i - length] ^ iArr2[i];
            }
            // The constructor strips any leading zeros the XOR creates, so two equal polynomials
            // sum to {0}.
            return new GaloisFieldPolynomial(this.field, iArr3);
        }
    }

    /**
     * Returns this polynomial times coefficient i2 times x to the power i; a negative degree is
     * rejected and a zero coefficient yields the field's zero.
     */
    public final GaloisFieldPolynomial multiplyByMonomial(int i, int i2) {
        if (i < 0) {
            throw new IllegalArgumentException();
        } else if (i2 == 0) {
            return this.field.zero;
        } else {
            int length = this.coefficients.length;
            // The extra i trailing slots stay 0, shifting every term up by i degrees: {3,1} with i
            // of 2 becomes {3*c,1*c,0,0}.
            int[] iArr = new int[(i + length)];
            for (int i3 = 0; i3 < length; i3++) {
                iArr[i3] = this.field.multiply(this.coefficients[i3], i2);
            }
            return new GaloisFieldPolynomial(this.field, iArr);
        }
    }

    @Override
    public final String toString() {
        // The capacity is only a size hint of eight characters per term.
        StringBuilder sb = new StringBuilder((this.coefficients.length - 1) * 8);
        // Walks degrees from highest to lowest so terms print in descending order, skipping zero
        // terms.
        for (int length = this.coefficients.length - 1; length >= 0; length--) {
            int coefficient = getCoefficient(length);
            if (coefficient != 0) {
                // Negative coefficients print with a minus; otherwise a plus separates each term
                // after the first.
                if (coefficient < 0) {
                    sb.append(" - ");
                    coefficient = -coefficient;
                } else if (sb.length() > 0) {
                    sb.append(" + ");
                }
                // A coefficient is printed except when it is 1 on a non-constant term, shown by
                // its log: log 0 prints 1, log 1 prints a, and others print a^n.
                if (length == 0 || coefficient != 1) {
                    GaloisField ggf = this.field;
                    Objects.requireNonNull(ggf);
                    if (coefficient == 0) {
                        throw new IllegalArgumentException();
                    }
                    int i = ggf.logTable[coefficient];
                    if (i == 0) {
                        sb.append('1');
                    } else if (i != 1) {
                        sb.append("a^");
                        sb.append(i);
                    } else {
                        sb.append('a');
                    }
                }
                // Degree 1 prints x, higher degrees print x^n, and the constant term prints no
                // variable.
                if (length != 0) {
                    if (length == 1) {
                        sb.append('x');
                    } else {
                        sb.append("x^");
                        sb.append(length);
                    }
                }
            }
        }
        return sb.toString();
    }
}
