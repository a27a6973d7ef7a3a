package jalrarix.sdk4.libkeymanagerbinder;

/**
 * The arguments of Key.InjectKTK in one object, in the order the service takes them.
 */
public class InjectKTKParameters {
    public int AlgorithmType;
    public int KeyType;
    public int KeyIndex;
    public int ProtectKeyType;
    public int ProtectKeyIndex;
    public int KeyLength;
    public byte[] KeyData;
    public int InputChecksumLength;
    public byte[] InputChecksum;
    public int OutputChecksumLength;
    public int KTKLength;
    public byte[] KTKData;
    public int KTKChecksumLength;
    public byte[] KTKChecksum;
    public byte[] OutputChecksum;
    public String PackageName;
}
