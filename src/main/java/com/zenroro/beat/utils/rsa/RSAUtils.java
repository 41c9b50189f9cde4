package com.zenroro.beat.utils.rsa;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Encrypts values for the server with its RSA public key (2048 bits, PKCS#1 v1.5 padding). Text
 * longer than one block is encrypted in blocks of 245 bytes, and the 256-byte cipher blocks are
 * joined and Base64-encoded. Only the server holds the matching private key.
 */
public class RSAUtils {

    /**
     * The server's public key, X.509 (SubjectPublicKeyInfo) DER in Base64.
     */
    private static final String PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAtwYfnbk7t2dJTNfSr0p8VF+W/ULkXQRAcKrMCvqjqAOv4Scmhzd2l1zOQvsQZ0gh6vkRvgFCr35GncAtSibSr6vHHaQNA4tv3IXys2FVvBRjenBhyvK4/X3+QFQi79autJvo/X7ZGH3wSvTxDbAWhyTP2uEovuJtJXhm2IudhyTKqhrt2k5Khu0wwV8CshmoFARLlm1gWqqHFdrNdySAXf2IrfaFoKNLazu3nQxgvihdxz5kxAI/KWz+gGhmnAOEK5eKrzHblc3zKD4ZcK8wWQ7OWG3PvXVJGjIf92yEYbVSfsnFw6Su9M82PXEUybbYOEHTMwhQhcwe8gIMy9uo2QIDAQAB";

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    /**
     * 2048-bit key: 256 bytes per cipher block, minus 11 bytes of PKCS#1 padding per plain block.
     */
    private static final int MAX_ENCRYPT_BLOCK = 245;

    public static String encode(String text) {
        try {
            byte[] keyBytes = Base64.decode(PUBLIC_KEY, Base64.NO_WRAP);
            PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            byte[] data = text.getBytes(StandardCharsets.UTF_8);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int offset = 0; offset < data.length; offset += MAX_ENCRYPT_BLOCK) {
                out.write(cipher.doFinal(data, offset, Math.min(MAX_ENCRYPT_BLOCK, data.length - offset)));
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException("RSA encryption failed", e);
        }
    }
}
