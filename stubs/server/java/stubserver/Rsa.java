// Stand-in server (stubs/server): the app's RSA counterpart; written for this project, not taken from any server.
package stubserver;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

/**
 * Decodes what the app's RSAUtils.encode produced (cryptPhone, paySign): Base64 of 256-byte RSA
 * blocks, PKCS#1 v1.5 padding, UTF-8 text. The private key matches the public key held by
 * com.zenroro.beat.utils.rsa.RSAUtils and lives only here.
 */
public class Rsa {

    /**
     * PKCS#8 DER in Base64.
     */
    private static final String PRIVATE_KEY = "MIIEvQIBADANBgkqhkiG9w0BAQEFAASCBKcwggSjAgEAAoIBAQC3Bh+duTu3Z0lM19KvSnxUX5b9QuRdBEBwqswK+qOoA6/hJyaHN3aXXM5C+xBnSCHq+RG+AUKvfkadwC1KJtKvq8cdpA0Di2/chfKzYVW8FGN6cGHK8rj9ff5AVCLv1q60m+j9ftkYffBK9PENsBaHJM/a4Si+4m0leGbYi52HJMqqGu3aTkqG7TDBXwKyGagUBEuWbWBaqocV2s13JIBd/Yit9oWgo0trO7edDGC+KF3HPmTEAj8pbP6AaGacA4Qrl4qvMduVzfMoPhlwrzBZDs5Ybc+9dUkaMh/3bIRhtVJ+ycXDpK70zzY9cRTJttg4QdMzCFCFzB7yAgzL26jZAgMBAAECggEACOyMAxlCj6VCHjSRyclEeaq1hoDJ+L0Z1USGsWxaKXmQjFZn2wT5y9STHBH40UhjmvztAAo4sazjDZMOwkRVVop2KXxTxB365NJFLLjswMBvv0sWgZpHKdkIWiOgFnityRGnESErvbV6T3VVAZlZ59oEJoR/A5uvvbl6rklUc3/jB30dawfThk3GL4EJ1VvCKxA4sgzCPh3FvC0OcingDDbzxKZNdIbOMABo9A7P/zQsJQfVr0xiCfMG7VqEgck44+cRnaQv4guKPgZWq/VjcvvGiRTd5zB6z50ZLJMaNnJOXuohbzKj/waSxxFHzEDm4NCzuvKFd3LBBW9sac0kgQKBgQDv3uCy6kcRtr0MCb6Dxtgh4mMF97S/s/OOf34UGYs06V9csG+1fo8P8k9n8Fxj7Zdf2gWZrYzoCIpcst0gXD6G9sBth++l+RbEe3+R4n3oWJIL9/IjW36NVwDS45uMR61HZjagxNyIdWngshLJpzCZ1bvxqaN6WtdFxGMBStk+uQKBgQDDVLBxpJUjF5/mxJZVoRBz+4XQCG77Bz/QvEWukqXQwXxn3cvcmrUzmMKTfhSlDMwq0ENFVDhEecPWr9Ogl4O5JAUY2bmyDHBW91zbP9ZmnX16kT1OkPWSYHYDwq4Y3STwR9dVHdwK9zLhAl78OJ6WXwgZuUf2fuWW3qy3Xh2rIQKBgFzSwd9am6/2KEgNSUVTYHYUVj+L8M0yhPDC03ZRwDX0jWuf90qjtBb2rNXLBOXCno6AHySuLVXpYCmpKbsJF0VBHYwFS67NqorUQ7SfkhukkrfA9lnKYTmuzmnNnHb3kc2Md11VcQX5ccR7BJw2b69IL5fADrwdhSrBaZKpdVI5AoGAJ2JGCUPkBiVXSlJM9Yr6JEiMnHt21QqLJW0wp5hN8p9wlAi2eA6BhpvAb7i2NOk1qVRAnBP1HGlowTrGctTZ7FSE6pPLy0iSxhYuFM70TdBnYnUyZUr5GMB2Sx/PtpewQPpbQoA4w8U/7vppaHWKFEuo+HbRObQwWpEfRgGl/cECgYEAotrtotIodb5jKKno7BSMRi7HeP4HAkeK9/FvXLy10aCEXREg8si0b8WBgeR5y3TlieZKHhURWaA9St3Gl7khcA7+YZ7HyWY+7Mbjfcm8RGcWHenk5raFKg13iZi4hN9Pzzuk6tcSUczQHh9w5oN1P6CYm80sSN40BKXlB09FBZw=";

    private static final int BLOCK = 256;

    public static String decode(String text) {
        try {
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] data = Base64.getDecoder().decode(text);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int offset = 0; offset < data.length; offset += BLOCK) {
                out.write(cipher.doFinal(data, offset, Math.min(BLOCK, data.length - offset)));
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalArgumentException("RSA decryption failed", e);
        }
    }
}
